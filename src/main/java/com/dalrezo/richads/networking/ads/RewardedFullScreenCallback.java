/*
 * Handles the show lifecycle of one AdMob rewarded video: it clears the manager's held ad as soon
 * as it is shown, logs show, click and close events to Firebase Analytics, and starts a fresh load
 * when the ad is closed or fails to show. Being created by RewardedLoadCallback, it reuses that
 * callback's context and manager.
 */
package com.dalrezo.richads.networking.ads;

import android.util.Log;

import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

public class RewardedFullScreenCallback extends FullScreenContentCallback {
    public final RewardedLoadCallback loadCallback;

    public RewardedFullScreenCallback(RewardedLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // Uses the static activity from RewardedAdManager rather than the stored context, so it
        // depends on initialize having run.
        FirebaseAnalytics.getInstance(RewardedAdManager.getActivity()).logEvent(AdRemoteKeys.videoRewardClickEvent, null);
    }

    /**
     * Unlike the rewarded interstitial callback, closing this ad does not call the manager's
     * dismiss listener.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("VideoRewardTool", "Ad was dismissed.");
        FirebaseAnalytics.getInstance(loadCallback.context).logEvent(AdRemoteKeys.videoRewardClosedEvent, null);
        RewardedAdManager.adShowing = false;
        loadCallback.manager.setRewardBusy(false);
        loadCallback.manager.setRewardedAd(null);
        loadCallback.manager.loadRewardedAd(loadCallback.context, AdConfig.adUnitIdJ);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("VideoRewardTool", "Ad failed to show.");
        loadCallback.manager.setRewardedAd(null);
        loadCallback.manager.loadRewardedAd(loadCallback.context, AdConfig.adUnitIdJ);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("VideoRewardTool", "Ad was shown.");
        RewardedAdManager.adShowing = true;
        // Clearing the ad on show means a second showRewardedVideo call falls back to IronSource
        // or a reload instead of reusing a consumed ad.
        loadCallback.manager.setRewardedAd(null);
        loadCallback.manager.setRewardBusy(false);
        FirebaseAnalytics.getInstance(loadCallback.context).logEvent(AdRemoteKeys.videoRewardShowEvent, null);
    }
}
