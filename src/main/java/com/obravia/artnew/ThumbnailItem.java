/*
 * Plain mutable pair read by ThumbnailAdapter; setSelected only flips the flag, and the row shows
 * it after the adapter rebinds.
 */
package com.obravia.artnew;

/**
 * One art style of the thumbnail row: its preview image and whether it is the chosen one.
 */
public class ThumbnailItem {
    public String path;
    public boolean selected;

    public ThumbnailItem(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
