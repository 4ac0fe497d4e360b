/*
 * Receives the result of an AdMob rewarded interstitial load and hands it to RewardedAdManager. On
 * success the ad is stored on the manager, its revenue reports are forwarded to Adjust, and a
 * RewardedInterstitialFullScreenCallback sharing this callback's manager and context is attached.
 * On failure the held ad is cleared, one retry with the built-in id is allowed per process through
 * a static flag, and the failure is logged to Firebase Analytics.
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

public class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final RewardedAdManager manager;
    public final Context context;

    public RewardedInterstitialLoadCallback(RewardedAdManager videoRewardTool, Context context) {
        this.manager = videoRewardTool;
        this.context = context;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        manager.setRewardedInterstitialAd(rewardedInterstitialAd);
        manager.getRewardedInterstitialAd().setOnPaidEventListener
                (
                        new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
                                // AdMob reports value in micros, so 2,500,000 micros becomes 2.5
                                // in the reported currency.
                                adjustAdRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
                                Adjust.trackAdRevenue(adjustAdRevenue);
                            }
                        }
                );
        // The callback must be attached before the ad is shown, otherwise its show and close
        // handlers would not clear the ad or reload it.
        manager.getRewardedInterstitialAd().setFullScreenContentCallback(
                new RewardedInterstitialFullScreenCallback(this)
        );
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("VideoRewardTool", "onAdFailedToLoad");
        manager.setRewardedInterstitialAd(null);
        // The flag is static and stays true, so a later failure in the same process gets no
        // automatic retry.
        if (!RewardedAdManager.interstitialRetried) {
            RewardedAdManager.interstitialRetried = true;
            manager.loadRewardedInterstitialAd(context, AdConfig.adUnitIdK);
        }
        FirebaseAnalytics.getInstance(context).logEvent(AdRemoteKeys.videoRewardFailEvent, null);
    }
}
