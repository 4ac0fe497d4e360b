/*
 * Handles the outcome of a rewarded interstitial load for RewardAdManager. A loaded ad is stored
 * on the manager and given an Adjust revenue listener and an InterstitialFullScreenCallback that
 * receives this object. A failed load clears the stored ad and logs a failure event. On the first
 * failure only, it also asks the manager to load again.
 */
package com.dalrezo.richads.networking.ads;

import android.content.Context;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Stores a loaded rewarded interstitial on the manager and attaches revenue and full-screen
 * callbacks. A failed load is retried once.
 */
public class RewardedInterstitialLoadCallback2 extends RewardedInterstitialAdLoadCallback {
    public final Context context;
    /**
     * The manager that owns the stored ad; the retry and the full-screen callback both go through
     * it.
     */
    public final RewardAdManager manager;

    public RewardedInterstitialLoadCallback2(RewardAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        RewardAdManager.setRewardedInterstitialAd(manager, ad);

        RewardAdManager.getRewardedInterstitialAd(manager).setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                // Each paid event becomes one Adjust revenue record, with the AdMob SDK named as
                // its source.
                AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                // Converts micros to currency units as a double. For example, 2500 micros becomes
                // 0.0025; integer division would truncate it to 0.
                double revenue = adValue.getValueMicros() / 1000000.0;
                adRevenue.setRevenue(revenue, adValue.getCurrencyCode());
                Adjust.trackAdRevenue(adRevenue);
            }
        });
        // The callback is handed this load callback, whose context and manager fields are public.
        RewardAdManager.getRewardedInterstitialAd(manager).setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("VideoRewardTool", "onAdFailedToLoad");
        // Cleared so that showRewardedInterstitial starts a new load instead of showing an old ad.
        RewardAdManager.setRewardedInterstitialAd(manager, null);
        // The flag is static and shared by every load, so after one retry later failures are only
        // logged.
        if (!RewardAdManager.interstitialRetried) {
            RewardAdManager.interstitialRetried = true;
            manager.loadRewardedInterstitial(context, AdConfig.rewardedInterstitialAdUnitId);
        }
        // Logged on every failure, after any retry request has been made, under the same event
        // name the rewarded ad load uses.
        FirebaseAnalytics.getInstance(context).logEvent(AdRemoteKeys.videoRewardFailEvent, null);

    }
}
