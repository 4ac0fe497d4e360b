/*
 * Ad close callback bound to one PortraitDialog. When the ad closes, it asks that dialog to save
 * and dismiss. The shown event is ignored.
 */
package com.obravia.photoeditor.collage.portrait.activity;

import com.dalrezo.richads.networking.ads.AdManager;

public class PortraitAdClosedListener implements AdManager.AdCloseCallback {
    public final PortraitDialog dialog;

    @Override
    public void onAdShowed() {
    }

    /**
     * The dialog is fixed at construction, so each listener serves exactly one dialog.
     */
    public PortraitAdClosedListener(PortraitDialog portraitDialog) {
        this.dialog = portraitDialog;
    }

    @Override
    public void onAdClosed() {
        this.dialog.saveAndDismiss();
    }
}
