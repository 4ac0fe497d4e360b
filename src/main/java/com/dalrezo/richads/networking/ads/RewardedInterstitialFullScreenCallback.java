/*
 * Tracks the show lifecycle of an AdMob rewarded interstitial for RewardedAdManager: showing it or
 * failing to show it drops the manager's held ad, and closing it notifies the manager's dismiss
 * listener, logs the close and loads the next ad with the built-in id. Show and click events go to
 * Firebase Analytics.
 */
package com.dalrezo.richads.networking.ads;

import android.util.Log;

import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

public class RewardedInterstitialFullScreenCallback extends FullScreenContentCallback {
    public final RewardedInterstitialLoadCallback loadCallback;

    public RewardedInterstitialFullScreenCallback(RewardedInterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        FirebaseAnalytics.getInstance(RewardedAdManager.getActivity()).logEvent(AdRemoteKeys.videoRewardClickEvent, null);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.i("VideoRewardTool", "onAdDismissedFullScreenContent");
        RewardedAdManager.adShowing = false;
        loadCallback.manager.setRewardedInterstitialAd(null);
        // Called without a null check, so initialize must have been given a listener before this
        // ad is shown.
        loadCallback.manager.getDismissListener().onDismissReward();
        FirebaseAnalytics.getInstance(loadCallback.context).logEvent(AdRemoteKeys.videoRewardClosedEvent, null);
        loadCallback.manager.loadRewardedInterstitialAd(loadCallback.context, AdConfig.adUnitIdK);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.i("VideoRewardTool", "onAdFailedToShowFullScreenContent");
        // No reload starts here; the next showRewardedInterstitial call, finding no ad, starts
        // one.
        loadCallback.manager.setRewardedInterstitialAd(null);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.i("VideoRewardTool", "onAdShowedFullScreenContent");
        FirebaseAnalytics.getInstance(loadCallback.context).logEvent(AdRemoteKeys.videoRewardShowEvent, null);
        RewardedAdManager.adShowing = true;
        loadCallback.manager.setRewardedInterstitialAd(null);
    }
}
