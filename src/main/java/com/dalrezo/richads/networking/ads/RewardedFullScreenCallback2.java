/*
 * Reacts to the full-screen lifecycle of a rewarded ad stored by RewardedLoadCallback2, and
 * reaches the context and the manager through that load callback. When the ad shows, the static
 * showing flag is set, the stored ad is dropped and the manager is notified. On dismissal the flag
 * is cleared, the stored ad is cleared, the manager is notified again and a fresh load starts. A
 * failed show only drops the ad and reloads. Show, close and click are each logged to Firebase
 * Analytics.
 */
package com.dalrezo.richads.networking.ads;

import android.util.Log;

import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Clears the manager's rewarded ad once it shows and reloads after dismissal.
 */
public class RewardedFullScreenCallback2 extends FullScreenContentCallback {
    /**
     * The load callback that created this one; its context and manager are used for every reload
     * and event here.
     */
    public final RewardedLoadCallback2 parent;

    public RewardedFullScreenCallback2(RewardedLoadCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("VideoRewardTool", "Ad was dismissed.");
        FirebaseAnalytics.getInstance(parent.context).logEvent(AdRemoteKeys.videoRewardClosedEvent, null);
        RewardAdManager.rewardAdShowing = false;
        parent.manager.onAdStateChanged(false);
        // Must come before the reload, because loadRewardedAd does nothing while the field holds
        // an ad.
        RewardAdManager.setRewardedAd(parent.manager, null);
        parent.manager.loadRewardedAd(parent.context, AdConfig.rewardedAdUnitId);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Ad failed to display full-screen content.

        Log.d("VideoRewardTool", "Ad failed to show.");
        // Unlike dismissal, this path leaves rewardAdShowing and onAdStateChanged alone, as the ad
        // never came on screen.
        RewardAdManager.setRewardedAd(parent.manager, null);
        parent.manager.loadRewardedAd(parent.context, AdConfig.rewardedAdUnitId);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Ad showed full-screen content.
        Log.d("VideoRewardTool", "Ad was shown.");
        RewardAdManager.rewardAdShowing = true;
        // A shown ad is single-use. Once it is cleared, a second show call falls back to
        // IronSource or a reload.
        RewardAdManager.setRewardedAd(parent.manager, null);
        parent.manager.onAdStateChanged(false);
        FirebaseAnalytics.getInstance(parent.context).logEvent(AdRemoteKeys.videoRewardShowEvent, null);

    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // Depends on initAds having set the current activity.
        FirebaseAnalytics.getInstance(RewardAdManager.getCurrentActivity()).logEvent(AdRemoteKeys.videoRewardClickEvent, null);
    }
}
