/*
 * Starts a new SaveMosaicTask on the given MosaicDialog when the ad closes, so the free save runs
 * after the ad.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.mosaic;

import com.dalrezo.richads.networking.ads.AdManager;

public class SaveAdListener implements AdManager.AdCloseCallback {

    public final MosaicDialog dialog;

    public SaveAdListener(MosaicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdShowed() {

    }

    @Override
    public void onAdClosed() {
        dialog.new SaveMosaicTask().execute();
    }
}
