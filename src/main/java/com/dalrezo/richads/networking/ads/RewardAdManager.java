/*
 * Coordinates rewarded ads from AdMob (rewarded and rewarded interstitial) and IronSource rewarded
 * video behind a lazily created singleton. initAds must run first: it stores the activity and
 * dismiss listener, reads unit ids from ConfigStore with AdConfig fallbacks, and starts all three
 * loads. Load and full-screen callbacks write results back through the static accessors. The
 * static rewardAdShowing flag is set by both networks' callbacks. showRewardedAd picks which
 * network to try first from a remote priority flag, while showRewardedInterstitial uses only the
 * AdMob rewarded interstitial.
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

public class RewardAdManager {
    /**
     * Created by getInstance on first call; it is public, so it can also be assigned directly.
     */
    public static RewardAdManager instance;
    public RewardedAd rewardedAd;//gift Admob
    /**
     * Held from a successful load until the full-screen callback clears it.
     */
    public RewardedInterstitialAd rewardedInterstitialAd;
    public RewardDismissListener dismissListener;
    /**
     * Replaced on every show call; the IronSource reward callback reads it, so a reward goes to
     * the listener from the most recent show.
     */
    public OnUserEarnedRewardListener earnedRewardListener;
    // The *Retried flags allow a single reload attempt after a failure
    public static boolean rewardedLoaded, rewardedRetried, interstitialRetried, videoShowFailedRetried;
    /**
     * Set true when either network opens its ad and false when it is closed.
     */
    public static boolean rewardAdShowing;
    /**
     * Set by initAds; showRewardedAd shows the no-reward toast and reloads only when this is
     * non-null.
     */
    public static Activity currentActivity;

    public interface RewardDismissListener {
        void onDismissReward();
    }

    public static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }


    public void initAds(Activity context, RewardDismissListener dismissListener1) {
        currentActivity = context;
        dismissListener = dismissListener1;
        new Random();
        String idReward = ConfigStore.getInstance().getString(AdRemoteKeys.gadRwVideo, AdConfig.rewardedAdUnitId);
        // An empty remote value, not just a missing one, falls back to the AdConfig id.
        if (TextUtils.isEmpty(idReward)) {
            idReward = AdConfig.rewardedAdUnitId;
        }
        String idReward1 = ConfigStore.getInstance().getString(AdRemoteKeys.gadRwInter, AdConfig.rewardedInterstitialAdUnitId);
        if (TextUtils.isEmpty(idReward1)) {
            idReward1 = AdConfig.rewardedInterstitialAdUnitId;
        }

        String idRewardIron = ConfigStore.getInstance().getString(AdRemoteKeys.fanRwVideo, AdConfig.fanRewardedVideoId);
        if (TextUtils.isEmpty(idRewardIron)) {
            idRewardIron = AdConfig.fanRewardedVideoId;
        }
        // AdMob loads get the application context, while IronSource receives the activity itself.
        loadRewardedAd(currentActivity.getApplicationContext(), idReward);
        loadRewardedInterstitial(currentActivity.getApplicationContext(), idReward1);
        loadIronSourceVideo(currentActivity);
    }


    //Admob
    public void loadRewardedAd(Context context, String adUnitID) {
        try {
            // Requests only when no AdMob rewarded ad is held, so an ad that is already loaded is
            // not replaced.
            if (rewardedAd == null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(context, adUnitID, adRequest, new RewardedLoadCallback2(this, context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showRewardedAd(final Activity context, OnUserEarnedRewardListener earnedRewardListener1) {
        earnedRewardListener = earnedRewardListener1;
        // For example, if the stored flag equals IRON_NET.ordinal(), IronSource is tried before
        // AdMob; any of the three values listed below tries AdMob first.
        int flag = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
        if (flag == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal() || flag == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal() ||
                flag == AdConfig.AdNetwork.FB_NET.ordinal()) {

            if (rewardedAd != null) {
                AdManager.recordShowTime();
                rewardedAd.show(context, earnedRewardListener1);
            } else if (IronSource.isRewardedVideoAvailable()) {
                AdManager.recordShowTime();
                IronSource.showRewardedVideo();
            } else {
                if (getCurrentActivity() != null) {
                    Toast.makeText(context, StringRes.dont_have_reward, Toast.LENGTH_SHORT).show();
                    // Nothing is shown on this call; the reload uses the default AdConfig unit id
                    // so that a later call may find an ad.
                    loadRewardedAd(context, AdConfig.rewardedAdUnitId);
                }
            }
        } else {
            if (flag == AdConfig.AdNetwork.IRON_NET.ordinal()) {
                if (IronSource.isRewardedVideoAvailable()) {
                    AdManager.recordShowTime();
                    IronSource.showRewardedVideo();
                } else if (rewardedAd != null) {
                    AdManager.recordShowTime();
                    rewardedAd.show(context, earnedRewardListener1);
                } else {
                    if (getCurrentActivity() != null) {
                        Toast.makeText(context, StringRes.dont_have_reward, Toast.LENGTH_SHORT).show();
                        loadRewardedAd(context, AdConfig.rewardedAdUnitId);
                    }
                }
            } else {
                // Any other flag value uses the same AdMob-then-IronSource order as the first
                // branch.
                if (rewardedAd != null) {
                    AdManager.recordShowTime();
                    rewardedAd.show(context, earnedRewardListener1);
                } else if (IronSource.isRewardedVideoAvailable()) {
                    AdManager.recordShowTime();
                    IronSource.showRewardedVideo();
                } else {
                    if (getCurrentActivity() != null) {
                        Toast.makeText(context, StringRes.dont_have_reward, Toast.LENGTH_SHORT).show();
                        loadRewardedAd(context, AdConfig.rewardedAdUnitId);
                    }
                }
            }

        }

    }

    public void onAdStateChanged(boolean adShowing) {
    }


    public void loadIronSourceVideo(final Activity context) {
        try {
            // Each call initialises IronSource again and registers a new listener that captures
            // this activity.
            IronSource.init(context, AdConfig.analyticsKey, IronSource.AD_UNIT.REWARDED_VIDEO);
            IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                @Override
                public void onRewardedVideoAdOpened() {
                    rewardAdShowing = true;
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // Closing starts a full init-and-load cycle, so another video can be ready for
                    // the next show.
                    loadIronSourceVideo(context);
                    Log.i("VideoRewardTool", "onRewardedVideoAdClosed");
                    rewardAdShowing = false;
                    // The stored dismiss listener is called directly, so initAds must have
                    // supplied one before a video closes.
                    dismissListener.onDismissReward();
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
                    // IronSource rewards are passed on as a null reward item, so the listener must
                    // not read the item.
                    if (getEarnedRewardListener(RewardAdManager.this) != null) {
                        getEarnedRewardListener(RewardAdManager.this).onUserEarnedReward(null);
                    }

                }

                @Override
                public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                    // Allows only one reload after a show failure; the flag is static and this
                    // class never clears it, so later failures start no reload.
                    if (!videoShowFailedRetried) {
                        videoShowFailedRetried = true;
                        loadIronSourceVideo(context);
                    }
                }

                @Override
                public void onRewardedVideoAdClicked(Placement placement) {
                }
            });
            IronSource.loadRewardedVideo();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Unlike loadRewardedAd there is no check for a held ad and no try block, so each call sends a
     * new request.
     */
    public void loadRewardedInterstitial(Context context, String adUnitID) {
        RewardedInterstitialAd.load(context,
                adUnitID,
                new AdRequest.Builder().build(),
                new RewardedInterstitialLoadCallback2(this, context));
    }

    public void showRewardedInterstitial(Activity context, OnUserEarnedRewardListener earnedRewardListener1) {
        earnedRewardListener = earnedRewardListener1;
        // When no ad is ready nothing is shown; a load starts with the default unit id, and the
        // caller has to call again later.
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.show(context, earnedRewardListener1);
            AdManager.recordShowTime();
        } else {
            loadRewardedInterstitial(context, AdConfig.rewardedInterstitialAdUnitId);
        }
    }

    /**
     * The alternative to showRewardedAd: the rewarded interstitial.
     */
    public void showRewardedAdAlternative(Activity context, OnUserEarnedRewardListener earnedRewardListener1) {
        showRewardedInterstitial(context, earnedRewardListener1);
    }

    /**
     * Static setter that returns the value it stored, so callbacks can update the manager without
     * reaching its fields directly.
     */
    public static RewardedAd setRewardedAd(RewardAdManager manager, RewardedAd rewardedAd1) {
        manager.rewardedAd = rewardedAd1;
        return rewardedAd1;
    }

    public static RewardedAd getRewardedAd(RewardAdManager manager) {
        return manager.rewardedAd;
    }

    /**
     * Called with null by the full-screen callback once the ad has been shown, dismissed or has
     * failed.
     */
    public static RewardedInterstitialAd setRewardedInterstitialAd(RewardAdManager manager, RewardedInterstitialAd rewardedInterstitialAd) {
        manager.rewardedInterstitialAd = rewardedInterstitialAd;
        return rewardedInterstitialAd;
    }

    public static RewardedInterstitialAd getRewardedInterstitialAd(RewardAdManager manager) {
        return manager.rewardedInterstitialAd;
    }

    public static RewardDismissListener getDismissListener(RewardAdManager manager) {
        return manager.dismissListener;
    }

    public static OnUserEarnedRewardListener getEarnedRewardListener(RewardAdManager manager) {
        return manager.earnedRewardListener;
    }

}
