/*
 * Returns an immutable ARGB_8888 copy, or null when there is no cache, so the result outlives the
 * view's cache.
 */
package com.obravia.photoeditor.collage.view;

import android.graphics.Bitmap;

/**
 * Copies a view's drawing cache, which the view recycles, into a bitmap of its own.
 */
public class ViewBitmapUtils {
    public static Bitmap fromDrawingCache(Bitmap cache) {
        if (cache == null) {
            return null;
        }
        return cache.copy(Bitmap.Config.ARGB_8888, false);
    }
}
