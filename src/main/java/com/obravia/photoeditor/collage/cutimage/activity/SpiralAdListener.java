/*
 * Forwards the ad manager's close callback to SpiralDialog. A closed ad makes the dialog report
 * its composed image and dismiss, while a shown ad does nothing.
 */
package com.obravia.photoeditor.collage.cutimage.activity;

import com.dalrezo.richads.networking.ads.AdManager;

public class SpiralAdListener implements AdManager.AdCloseCallback {

    public final SpiralDialog dialog;

    public SpiralAdListener(SpiralDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdShowed() {

    }

    @Override
    public void onAdClosed() {
        dialog.closeWithResult();
    }
}
