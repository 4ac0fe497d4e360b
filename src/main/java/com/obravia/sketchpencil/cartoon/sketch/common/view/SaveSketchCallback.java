/*
 * All the work happens in onAdClosed; onAdShowed is left empty.
 */
package com.obravia.sketchpencil.cartoon.sketch.common.view;

import com.dalrezo.richads.networking.ads.AdManager;

/**
 * After the save interstitial: hands a capture of the edit container to the dialog's callback and
 * closes the dialog.
 */
public class SaveSketchCallback implements AdManager.AdCloseCallback {
    public final SketchDialog dialog;

    public SaveSketchCallback(SketchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdClosed() {
        // Captures before dismiss, while the edit container still belongs to the dialog. The
        // callback, the capture and the container all come through SketchDialog's static
        // accessors.
        SketchDialog.getCallback(dialog).onBitmap(SketchDialog.captureViewOf(dialog, SketchDialog.getEditContainer(dialog)));
        dialog.dismiss();
    }

    @Override
    public void onAdShowed() {
    }
}
