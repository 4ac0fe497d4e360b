/*
 * A plain holder; both fields stay public and mutable, and null is not checked.
 */
package com.obravia.drip.utils;

/** A background item: its key on the asset server and the path it is loaded from. */
public class ImageItem {
    public String key;
    public String path;

    public ImageItem(String key, String path) {
        this.key = key;
        this.path = path;
    }
}
