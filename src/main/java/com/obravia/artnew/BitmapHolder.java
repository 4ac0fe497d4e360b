/*
 * A single static slot shared by all callers; a second setBitmap replaces the first, and clear
 * releases the reference for garbage collection.
 */
package com.obravia.artnew;

import android.graphics.Bitmap;

/**
 * Hands the picture to stylise from the editor to the art dialog.
 */
public class BitmapHolder {
    public static Bitmap bitmap;

    public static void clear() {
        bitmap = null;
    }

    public static void setBitmap(Bitmap bitmap) {
        BitmapHolder.bitmap = bitmap;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }
}
