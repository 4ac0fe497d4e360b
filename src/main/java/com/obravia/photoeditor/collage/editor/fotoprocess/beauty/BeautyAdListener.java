/*
 * Waits for the ad to close, then starts a new ProcessTask on the dialog, passing true. Showing
 * the ad does nothing.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.beauty;

import com.dalrezo.richads.networking.ads.AdManager;

public class BeautyAdListener implements AdManager.AdCloseCallback {

    public final BeautyDialog dialog;
    public BeautyAdListener(BeautyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdShowed() {

    }

    @Override
    public void onAdClosed() {
        dialog.new ProcessTask(true).execute();
    }
}
