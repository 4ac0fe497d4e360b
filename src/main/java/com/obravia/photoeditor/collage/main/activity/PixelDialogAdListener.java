package com.obravia.photoeditor.collage.main.activity;

import com.dalrezo.richads.networking.ads.AdManager;

/**
 * Ad callback for a PixelDialog. The dialog is dismissed once the ad shows, or on close when no ad
 * showed. On close, the result bitmap is delivered, or the source image when there is no result.
 */
public class PixelDialogAdListener implements AdManager.AdCloseCallback {
    public final PixelDialog dialog;

    @Override
    public void onAdShowed() {
        this.dialog.dismiss();
    }

    public PixelDialogAdListener(PixelDialog after) {
        this.dialog = after;
    }

    @Override
    public void onAdClosed() {
        if (PixelDialog.getResultBitmap(this.dialog) == null) {
            PixelDialog.getCallback(this.dialog).onResult(PixelDialog.getSourceImage());
        } else {
            PixelDialog.getCallback(this.dialog).onResult(PixelDialog.getResultBitmap(this.dialog));
        }
        this.dialog.dismiss();
    }
}
