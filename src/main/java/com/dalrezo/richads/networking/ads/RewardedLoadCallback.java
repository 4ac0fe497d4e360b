/*
 * Receives the result of an AdMob rewarded video load for RewardedAdManager. A loaded ad is stored
 * on the manager, marked in the static rewardedLoaded flag, wired to Adjust for revenue and given
 * a RewardedFullScreenCallback that clears and reloads it later. A failed load clears the held ad,
 * logs the failure to Firebase Analytics and retries once per process with the built-in id.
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

public class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final Context context;
    public final RewardedAdManager manager;

    public RewardedLoadCallback(RewardedAdManager videoRewardTool, Context context) {
        this.manager = videoRewardTool;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("VideoRewardTool", loadAdError.getMessage());
        manager.setRewardedAd(null);
        FirebaseAnalytics.getInstance(context).logEvent(AdRemoteKeys.videoRewardFailEvent, null);
        // Only the first failure retries; because rewardedRetried is static and never cleared in
        // these classes, later failures leave the manager without an ad until a show attempt or a
        // dismiss starts a new load.
        if (!RewardedAdManager.rewardedRetried) {
            RewardedAdManager.rewardedRetried = true;
            manager.loadRewardedAd(context, AdConfig.adUnitIdJ);
        }
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        manager.setRewardedAd(rewardedAd);
        // Set once and never reset in these classes, so it only tells that some rewarded ad has
        // loaded since start, not that one is held now.
        RewardedAdManager.rewardedLoaded = true;
        manager.getRewardedAd().setOnPaidEventListener
                (
                        new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
                                // Micros are divided by one million, so 150000 micros is reported
                                // as 0.15.
                                adjustAdRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
                                Adjust.trackAdRevenue(adjustAdRevenue);
                            }
                        }
                );
        manager.getRewardedAd().setFullScreenContentCallback(
                new RewardedFullScreenCallback(this)
        );
        Log.d("VideoRewardTool", "Ad was loaded.");
    }
}
