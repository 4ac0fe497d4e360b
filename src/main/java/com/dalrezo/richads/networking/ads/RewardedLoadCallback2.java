/*
 * Handles the outcome of a rewarded ad load for RewardAdManager. On success it stores the ad and
 * sets the static rewardedLoaded flag. It then attaches an Adjust revenue listener and a
 * RewardedFullScreenCallback2 bound to this object. On failure it clears the stored ad and logs a
 * failure event, and it starts one new load only while the shared retry flag is unset.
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Stores a loaded rewarded ad on the manager and attaches revenue and full-screen callbacks. A
 * failed load is retried once.
 */
public class RewardedLoadCallback2 extends RewardedAdLoadCallback {
    public final Context context;
    /**
     * Also read by RewardedFullScreenCallback2, which clears and reloads the ad through it.
     */
    public final RewardAdManager manager;
    public RewardedLoadCallback2(RewardAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        RewardAdManager.setRewardedAd(manager, rewardedAd);
        // Set on success; the failure path in this class does not reset it, so it stays true after
        // a later failed load.
        RewardAdManager.rewardedLoaded = true;

        RewardAdManager.getRewardedAd(manager).setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                // Converts micros to currency units as a double. For example, 2500 micros becomes
                // 0.0025; integer division would truncate it to 0.
                double revenue = adValue.getValueMicros() / 1000000.0;
                adRevenue.setRevenue(revenue, adValue.getCurrencyCode());
                Adjust.trackAdRevenue(adRevenue);
            }
        });

        // Passing this lets RewardedFullScreenCallback2 reach the same context and manager for its
        // reloads and events.
        RewardAdManager.getRewardedAd(manager).setFullScreenContentCallback(new RewardedFullScreenCallback2(this));
        // Ad successfully loaded.
        Log.d("VideoRewardTool", "Ad was loaded.");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Ad failed to load.
        Log.d("VideoRewardTool", adError.getMessage());
        // loadRewardedAd only sends a request when this field is null, so it must be cleared
        // before the retry below.
        RewardAdManager.setRewardedAd(manager, null);
        // Here the failure event is logged before the retry request, whereas the interstitial
        // callback logs it after.
        FirebaseAnalytics.getInstance(context).logEvent(AdRemoteKeys.videoRewardFailEvent, null);
        // The flag is static and shared by every load, so only the first failure reloads.
        if (!RewardAdManager.rewardedRetried) {
            RewardAdManager.rewardedRetried = true;
            manager.loadRewardedAd(context, AdConfig.rewardedAdUnitId);
        }

    }
}
