/*
 * Receives a Glide bitmap load for a DripDialog. A delivered bitmap is stored on the dialog, and
 * the composite is redrawn at the dialog's current drag position with its current colour flag and
 * background bitmap. A failed load only clears the dialog's loading state.
 */
package com.obravia.drip.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class DialogBitmapTarget extends CustomTarget<Bitmap> {

    public final DripDialog dialog;

    public DialogBitmapTarget(DripDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // onResourceReady never calls setLoading, so in this class only the failure path turns the
        // flag off.
        dialog.setLoading(false);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // This is stored before the redraw, which draws it.
        dialog.bitmap = resource;
        // Redraw the dialog using the freshly loaded overlay bitmap
        dialog.drawComposite(
            dialog.dragX,
            dialog.dragY,
            false,
            -1.0f,
            0xFFFFFFFC,
            dialog.colored,
            dialog.backgroundBitmap
        );
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
