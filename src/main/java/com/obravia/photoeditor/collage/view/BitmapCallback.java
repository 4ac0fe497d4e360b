/*
 * Called with the finished bitmap, or with null when there was no photo to render.
 */
package com.obravia.photoeditor.collage.view;

import android.graphics.Bitmap;

/**
 * Receives a bitmap rendered by the editor view or the history manager.
 */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
