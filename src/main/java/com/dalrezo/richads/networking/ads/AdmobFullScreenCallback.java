/*
 * Handles the display life cycle of one loaded AdMob interstitial and feeds it back into
 * AdManager's static state. When the ad shows, it clears the held ad and tells the waiting caller.
 * Dismissal or a failed show releases the caller and reloads the same ad unit, using the activity
 * and id kept in the AdmobLoadCallback.
 */
package com.dalrezo.richads.networking.ads;

import android.util.Log;

import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AdmobFullScreenCallback extends FullScreenContentCallback {

    public final AdmobLoadCallback loadCallback;

    public AdmobFullScreenCallback(AdmobLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        FirebaseAnalytics.getInstance(loadCallback.activity).logEvent(AdRemoteKeys.interstitialEvent, null);
    }

    /**
     * Called when fullscreen content is dismissed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.releaseCloseCallback();

        Log.d(AdManager.TAG, "onAdDismissedFullScreenContent: ");
        AdManager.admobShowing = false;
        // Clearing the field first makes loadAdmob send a new request rather than report the old
        // ad ready.
        AdManager.setAdmobInterstitial(null);
        AdManager.loadAdmob(loadCallback.activity, loadCallback.adUnitId);
    }

    /**
     * Called when fullscreen content fails to show.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d(AdManager.TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        // A failed show is treated as a close, so the caller continues and a new ad loads.
        onAdDismissedFullScreenContent();
    }

    /**
     * Called when fullscreen content is shown.
     * Make sure to set your reference to null so you don't
     * show it a second time.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        Log.d(AdManager.TAG, "onAdShowedFullScreenContent: ");
        if (AdManager.getCloseCallback() != null) {
            AdManager.getCloseCallback().onAdShowed();
            if (AdManager.getDialog() != null) {
                AdManager.getDialog().dismiss();
            }
        }

        // Once cleared, canShowAd stays false while this ad is on screen, so no other path tries
        // to show it again.
        AdManager.setAdmobInterstitial(null);
        AdManager.admobShowing = true;

    }
}
