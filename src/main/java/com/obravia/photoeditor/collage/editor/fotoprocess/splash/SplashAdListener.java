/*
 * Forwards the ad manager's close event to the held splash dialog, calling its applySplash once
 * the ad is dismissed.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.splash;

import com.dalrezo.richads.networking.ads.AdManager.AdCloseCallback;

public class SplashAdListener implements AdCloseCallback {
    public final SplashDialog dialog;

    public SplashAdListener(SplashDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdClosed() {
        dialog.applySplash();
    }

    @Override
    public void onAdShowed() {

    }
}
