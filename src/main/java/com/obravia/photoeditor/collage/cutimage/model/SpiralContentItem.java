/*
 * An immutable pair of asset names for one spiral style, filled in by the group loaders by shared
 * index; ContentSpiralAdapter shows only the front one, as the thumbnail.
 */
package com.obravia.photoeditor.collage.cutimage.model;

/**
 * One spiral style: the asset drawn behind the person and the asset drawn in front of them.
 */
public class SpiralContentItem {
    private final String backAsset;
    private final String frontAsset;

    public SpiralContentItem(String backAsset, String frontAsset) {
        this.backAsset = backAsset;
        this.frontAsset = frontAsset;
    }

    public String getBackAsset() {
        return backAsset;
    }

    public String getFrontAsset() {
        return frontAsset;
    }
}
