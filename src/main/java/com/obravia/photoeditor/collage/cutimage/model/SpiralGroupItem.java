/*
 * An immutable value built by GroupSpiralLoader, where the name is the lower-case group key;
 * GroupSpiralAdapter loads its thumbAsset.
 */
package com.obravia.photoeditor.collage.cutimage.model;

/**
 * One spiral group: its name and the asset shown as its thumbnail.
 */
public class SpiralGroupItem {
    private final String name;
    private final String thumbAsset;

    public SpiralGroupItem(String name, String thumbAsset) {
        this.name = name;
        this.thumbAsset = thumbAsset;
    }

    public String getName() {
        return name;
    }

    public String getThumbAsset() {
        return thumbAsset;
    }
}
