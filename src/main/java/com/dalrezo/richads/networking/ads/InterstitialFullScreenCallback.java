/*
 * Handles full-screen events of the AdMob rewarded interstitial held by the parent's manager.
 * Dismissal, show failure and showing each clear the stored ad through RewardAdManager's static
 * setter. Dismissal also resets the shared showing flag, tells the dismiss listener, logs an
 * analytics event and starts a new load. Showing and clicking log their own events.
 */
package com.dalrezo.richads.networking.ads;

import android.util.Log;

import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

public class InterstitialFullScreenCallback extends FullScreenContentCallback {
    /**
     * Gives access to the owning manager and the context used for analytics and reloads.
     */
    public final RewardedInterstitialLoadCallback2 parent;

    public InterstitialFullScreenCallback(RewardedInterstitialLoadCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.i("VideoRewardTool", "onAdDismissedFullScreenContent");
        // Reset before the listener runs, so the listener and anything it calls already see no ad
        // on screen.
        RewardAdManager.rewardAdShowing = false;
        RewardAdManager.setRewardedInterstitialAd(parent.manager, null);
        RewardAdManager.getDismissListener(parent.manager).onDismissReward();
        FirebaseAnalytics.getInstance(parent.context).logEvent(AdRemoteKeys.videoRewardClosedEvent, null);
        // The reload uses the default unit id from AdConfig, not the remote id that initAds reads.
        parent.manager.loadRewardedInterstitial(parent.context, AdConfig.rewardedInterstitialAdUnitId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.i("VideoRewardTool", "onAdFailedToShowFullScreenContent");
        // Only clears the ad and starts no reload, so the next showRewardedInterstitial call is
        // what triggers a load.
        RewardAdManager.setRewardedInterstitialAd(parent.manager, null);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.i("VideoRewardTool", "onAdShowedFullScreenContent");
        FirebaseAnalytics.getInstance(parent.context).logEvent(AdRemoteKeys.videoRewardShowEvent, null);
        RewardAdManager.rewardAdShowing = true;
        // The reference is dropped as soon as the ad is on screen, so a second show call finds
        // null and loads a fresh ad instead.
        RewardAdManager.setRewardedInterstitialAd(parent.manager, null);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // Uses the static current activity as the analytics context instead of parent.context.
        FirebaseAnalytics.getInstance(RewardAdManager.getCurrentActivity()).logEvent(AdRemoteKeys.videoRewardClickEvent, null);
    }
}
