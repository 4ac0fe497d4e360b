/*
 * Runs the crop once the ad closes. onAdClosed starts a new CropTask on the fragment, which blocks
 * touch, crops and hands the result to the callback.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.crop;

import com.dalrezo.richads.networking.ads.AdManager;

public class CropAdListener implements AdManager.AdCloseCallback {

    public final CropDialogFragment fragment;
    public CropAdListener(CropDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdShowed() {

    }

    @Override
    public void onAdClosed() {
        fragment.new CropTask().execute();
    }
}
