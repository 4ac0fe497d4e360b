/*
 * Polls the sketch view on the UI thread until its drawable is a bitmap other than the source
 * picture. It then stores that bitmap as the dialog's filterSourceBitmap and hands it to gpuImage.
 * start posts the first check, and each failed check reposts itself. If the bitmap never changes,
 * polling stops without a message and nothing in the dialog is set.
 */
package com.obravia.sketchpencil.cartoon.sketch.common.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obravia.sketchpencil.utils.CustomImageView;

/**
 * Waits for the pipeline's first sketch to reach the sketch view, then makes it the base of the
 * dialog's blend modes in place of the source picture shown until then.
 */
public class SketchTask implements Runnable {
    public final SketchDialog dialog;
    public final CustomImageView imageView;
    public final Bitmap sourceBitmap;
    public View root;
    /** Checks left: one every 100 ms, for at most 5 seconds. */
    public int triesLeft = 50;

    public SketchTask(SketchDialog dialog, CustomImageView imageView, Bitmap sourceBitmap) {
        this.dialog = dialog;
        this.imageView = imageView;
        this.sourceBitmap = sourceBitmap;
    }

    /**
     * Must be called before run can repost, since run posts through root.
     */
    public void start(View root) {
        this.root = root;
        root.post(this);
    }

    @Override
    public void run() {
        Drawable drawable = imageView.getDrawable();
        // An identity check: any other bitmap counts as the sketch, even one with the same pixels,
        // but the source set again does not.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != sourceBitmap) {
            dialog.filterSourceBitmap = ((BitmapDrawable) drawable).getBitmap();
            dialog.gpuImage.setImage(dialog.filterSourceBitmap);
        } else if (--triesLeft > 0) {
            root.postDelayed(this, 100);
        }
    }
}
