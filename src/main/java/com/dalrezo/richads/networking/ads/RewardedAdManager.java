/*
 * Coordinates rewarded ads from two sources: an AdMob rewarded video and an AdMob rewarded
 * interstitial, plus an IronSource rewarded video as an alternative. initialize stores the
 * activity and dismiss listener in shared state, resolves ad unit ids from ConfigStore, starts
 * both AdMob loads and sets up IronSource; the load callback classes hand loaded ads back through
 * the setters and clear them again once shown. showRewardedVideo picks which source to try first
 * from a remotely set priority value, and the stored reward listener lets IronSource callbacks
 * pass rewards to the caller. The static retry flags allow one automatic retry each per process,
 * since nothing in these classes clears them.
 */
package com.dalrezo.richads.networking.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalrezo.richads.StringRes;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Random;

public class RewardedAdManager {
    public static RewardedAdManager instance;
    public RewardedAd rewardedAd;
    public RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * Static so the full-screen callbacks can reach an Activity for analytics; it is null until
     * initialize runs.
     */
    public static Activity activity;
    public RewardDismissListener dismissListener;
    public static boolean adShowing;
    public static boolean rewardedLoaded;

    public static RewardedAdManager getInstance() {
        if (instance == null) instance = new RewardedAdManager();
        return instance;
    }

    public static boolean initialized, rewardedRetried, interstitialRetried, showFailedRetried;

    /**
     * Ids come from ConfigStore, so ConfigStore.init must have run first; an empty stored id falls
     * back to the built-in default. The listener must be non-null because the IronSource close and
     * interstitial dismiss callbacks call it without a check.
     */
    public void initialize(Activity activity1, RewardDismissListener listener) {
        activity = activity1;
        this.dismissListener = listener;
        Random r = new Random();
        String idj = ConfigStore.getInstance().getString(AdRemoteKeys.gadRwVideo, AdConfig.adUnitIdJ);
        if (TextUtils.isEmpty(idj)) idj = AdConfig.adUnitIdJ;
        String idk = ConfigStore.getInstance().getString(AdRemoteKeys.gadRwInter, AdConfig.adUnitIdK);
        if (TextUtils.isEmpty(idk)) idk = AdConfig.adUnitIdK;
        // read but not used for loading
        String idc = ConfigStore.getInstance().getString(AdRemoteKeys.fanRwVideo, AdConfig.placeholderC);
        if (TextUtils.isEmpty(idc)) idc = AdConfig.placeholderC;
        // Both load callbacks keep the context they receive, so passing the application context
        // keeps the activity out of those callbacks.
        loadRewardedAd(activity1.getApplicationContext(), idj);
        loadRewardedInterstitialAd(activity1.getApplicationContext(), idk);
        initIronSource(activity1);
    }

    public void loadRewardedAd(Context context, String ads_id) {
        try {
            // Skips the request while an ad is already held; the full-screen callback clears the
            // field once the ad is shown, which lets loading happen again.
            if (rewardedAd == null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(
                        context,
                        ads_id,
                        adRequest,
                        new RewardedLoadCallback(this, context)
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRewardedVideo(Activity splashActivity, OnUserEarnedRewardListener listener) {
        // Stored before showing so the IronSource reward callback, which receives no listener of
        // its own, can reach the caller.
        rewardListener = listener;
        // The stored value is compared against AdNetwork ordinals, so reordering that enum changes
        // which branch a saved value selects. IRON_NET tries IronSource first; every other value,
        // matched or not, tries the AdMob ad first and IronSource second.
        int flags = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
        if (flags == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal()
                || flags == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal()
                || flags == AdConfig.AdNetwork.FB_NET.ordinal()) {
            if (rewardedAd != null) {
                AdManager.recordShowTime();
                rewardedAd.show(splashActivity, listener);
            } else if (IronSource.isRewardedVideoAvailable()) {
                AdManager.recordShowTime();
                IronSource.showRewardedVideo();
            } else {
                // When neither source has an ad, the user gets a toast and a reload starts with
                // the built-in id rather than the one from ConfigStore; this only happens after
                // initialize has set the static activity.
                if (activity != null) {
                    Toast.makeText(splashActivity, StringRes.dont_have_reward, Toast.LENGTH_SHORT).show();
                    loadRewardedAd(splashActivity, AdConfig.adUnitIdJ);
                }
            }
        } else if (flags == AdConfig.AdNetwork.IRON_NET.ordinal()) {
            if (IronSource.isRewardedVideoAvailable()) {
                AdManager.recordShowTime();
                IronSource.showRewardedVideo();
            } else if (rewardedAd != null) {
                AdManager.recordShowTime();
                rewardedAd.show(splashActivity, listener);
            } else {
                if (activity != null) {
                    Toast.makeText(splashActivity, StringRes.dont_have_reward, Toast.LENGTH_SHORT).show();
                    loadRewardedAd(splashActivity, AdConfig.adUnitIdJ);
                }
            }
        } else {
            if (rewardedAd != null) {
                AdManager.recordShowTime();
                rewardedAd.show(splashActivity, listener);
            } else if (IronSource.isRewardedVideoAvailable()) {
                AdManager.recordShowTime();
                IronSource.showRewardedVideo();
            } else {
                if (activity != null) {
                    Toast.makeText(splashActivity, StringRes.dont_have_reward, Toast.LENGTH_SHORT).show();
                    loadRewardedAd(splashActivity, AdConfig.adUnitIdJ);
                }
            }
        }
    }

    public void setRewardBusy(boolean b) {
    }

    public interface RewardDismissListener {
        public void onDismissReward();
    }

    public interface AdListener extends RewardDismissListener {
    }

    public interface AdCallback extends RewardDismissListener {
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * True from a successful load until the interstitial is shown or fails to show or load, since
     * the callbacks set the field back to null in those cases.
     */
    public boolean isRewardedInterstitialLoaded() {
        return rewardedInterstitialAd != null;
    }

    public void initIronSource(Activity activity) {
        try {
            IronSource.init(activity, AdConfig.analyticsKey, IronSource.AD_UNIT.REWARDED_VIDEO);
            IronSource.setRewardedVideoListener
                    (
                            new RewardedVideoListener() {
                                @Override
                                public void onRewardedVideoAdOpened() {
                                    adShowing = true;
                                }

                                @Override
                                public void onRewardedVideoAdClosed() {
                                    // Running the IronSource setup again after a close
                                    // re-registers this listener and requests the next video.
                                    initIronSource(activity);
                                    Log.i("VideoRewardTool", "onRewardedVideoAdClosed");
                                    adShowing = false;
                                    getDismissListener().onDismissReward();
                                }


                                @Override
                                public void onRewardedVideoAvailabilityChanged(boolean b) {
                                    Log.i("VideoRewardTool", "onRewardedVideoAvailabilityChanged");
                                }

                                @Override
                                public void onRewardedVideoAdStarted() {

                                }

                                @Override
                                public void onRewardedVideoAdEnded() {

                                }

                                @Override
                                public void onRewardedVideoAdRewarded(Placement placement) {
                                    Log.i("VideoRewardTool", "onRewardedVideoAdRewarded");
                                    if (getRewardListener() != null) {
                                        // IronSource gives no AdMob RewardItem, so reward
                                        // listeners must accept null here.
                                        getRewardListener().onUserEarnedReward(null);
                                    }
                                }

                                @Override
                                public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                                    // Only the first show failure in the process triggers a
                                    // re-initialization; later failures are ignored.
                                    if (!showFailedRetried) {
                                        showFailedRetried = true;
                                        initIronSource(activity);
                                    }
                                }

                                @Override
                                public void onRewardedVideoAdClicked(Placement placement) {

                                }
                            }
                    );
            IronSource.loadRewardedVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RewardDismissListener getDismissListener() {
        return dismissListener;
    }

    public OnUserEarnedRewardListener rewardListener;

    public OnUserEarnedRewardListener getRewardListener() {
        return rewardListener;
    }

    public void loadRewardedInterstitialAd(Context context, String ads_id) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(context, ads_id, adRequest, new RewardedInterstitialLoadCallback(this, context));
    }

    public void showRewardedInterstitial(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
        // Unlike showRewardedVideo, this has no IronSource fallback or toast: without a loaded ad
        // it only starts a new load with the built-in id, and the caller gets no reward callback
        // for this attempt.
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.show(activity, listener);
            AdManager.recordShowTime();
        } else {
            loadRewardedInterstitialAd(activity, AdConfig.adUnitIdK);
        }
    }

    public void setRewardedInterstitialAd(RewardedInterstitialAd rewardedInterstitialAd) {
        this.rewardedInterstitialAd = rewardedInterstitialAd;
    }

    public RewardedInterstitialAd getRewardedInterstitialAd() {
        return rewardedInterstitialAd;
    }

    public RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public void setRewardedAd(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }
}
