/*
 * Receives the outcome of one AdMob interstitial request started by AdManager.loadAdmob. On
 * failure it walks a waterfall of up to two further ad units, counted through AdManager's retry
 * counter, then reports to the load listener according to the splash mode and the Facebook result.
 * On success it resets the counter, stores the ad in AdManager, and attaches revenue tracking and
 * an AdmobFullScreenCallback that reuses this object's activity and ad unit.
 */
package com.dalrezo.richads.networking.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobLoadCallback extends InterstitialAdLoadCallback {
    public final Activity activity;

    public final String adUnitId;

    public AdmobLoadCallback(
            Activity activity,
            String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error.
        super.onAdFailedToLoad(loadAdError);


        Log.d(AdManager.TAG, "preLoadAdmob: idFullAd2");
        // gadWaterfall, default true, enables the fallback ad units.
        boolean waterfall = ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadWaterfall, true);
        AdManager.nextRetryCount();
        if (waterfall) {

            // After the increment, a retryCount of 1 means the first id failed, so gadItResult2 is
            // tried, and 2 moves on to gadItResult3. A count of 3 or more, or an empty id, falls
            // through to reporting.
            if (AdManager.getRetryCount() == 1) {
                String idFullAd2 = ConfigStore.getInstance().getString(AdRemoteKeys.gadItResult2, AdConfig.defaultInterstitialId2);
                if (!TextUtils.isEmpty(idFullAd2)) {
                    Log.d(AdManager.TAG, "preLoadAdmob: idFullAd2");
                    AdManager.loadAdmob(activity, idFullAd2);
                    return;
                }
            } else if (AdManager.getRetryCount() == 2) {
                String idOpenAd = ConfigStore.getInstance().getString(AdRemoteKeys.gadItResult3, AdConfig.defaultInterstitialId3);
                if (!TextUtils.isEmpty(idOpenAd)) {
                    Log.d(AdManager.TAG, "preLoadAdmob: idFullAd3");
                    AdManager.loadAdmob(activity, idOpenAd);
                    return;
                }
            }

        }

        // adLoadFailed limits the report to once until prepare clears it.
        if (!AdManager.isAdLoadFailed()) {
            AdManager.setAdLoadFailed(true);


            int showMode = ConfigStore.getInstance().getInt(AdRemoteKeys.showSplash, AdConfig.defaultShowMode);

            if (showMode == AdConfig.AdShowMode.SHOW_GAD_NET.ordinal()
            ) {
                if (AdManager.loadListener != null) {
                    AdManager.loadListener.onAdFailed();
                }
            } else {
                // In mixed modes the listener hears a failure only when Facebook has failed as
                // well.
                if (AdManager.isFbLoadFailed()) {
                    if (AdManager.loadListener != null) {
                        AdManager.loadListener.onAdFailed();
                    }
                }
            }


        }
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        Log.d(AdManager.TAG, "onAdLoaded: admob");
        // A success ends the waterfall, so the next failure starts again from the second id.
        AdManager.setRetryCount(0);
        if (AdManager.loadListener != null) {
            AdManager.loadListener.onAdReady();
        }
        AdManager.setAdmobInterstitial(interstitialAd);
        AdManager.getAdmobInterstitial().setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                // AdMob reports value in micros, so 1,500,000 becomes 1.5 in the given currency
                // before it is sent to Adjust.
                adRevenue.setRevenue(adValue.getValueMicros() / 1000000d, adValue.getCurrencyCode());
                Adjust.trackAdRevenue(adRevenue);
            }
        });
        AdManager.getAdmobInterstitial().setFullScreenContentCallback(new AdmobFullScreenCallback(this));


    }
}
