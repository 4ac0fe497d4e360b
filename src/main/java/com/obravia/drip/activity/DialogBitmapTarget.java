package com.obravia.drip.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.c;
import com.bumptech.glide.request.transition.b;

/**
 * Holds the dialog so that a loaded bitmap can be stored on it and the dialog redrawn.
 */
public class DialogBitmapTarget extends c<Bitmap> {

    public final DripDialog dialog;

    public DialogBitmapTarget(DripDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void c_4(Drawable errorDrawable) {
        super.c_4(errorDrawable);
        // The parent's handling runs first, then the dialog's loading state is cleared.
        dialog.setLoading(false);
    }

    @Override
    public void a(Bitmap resource, b<? super Bitmap> transition) {
        // This is stored before the redraw call, which receives the dialog itself.
        dialog.overlayBitmap = resource;
        // Redraw the dialog using the freshly loaded overlay bitmap
        DripDialog.redrawWith(
            dialog,
            dialog.dragX,
            dialog.dragY,
            false,
            -1.0f,
            0xFFFFFFFC,
            dialog.currentBitmap,
            DripDialog.getBackgroundBitmap(dialog)
        );
    }

    @Override
    public void b(Drawable placeholder) {
    }
}
