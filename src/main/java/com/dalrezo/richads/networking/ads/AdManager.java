/*
 * Coordinates Facebook, AdMob and ironSource interstitials through static fields shared across the
 * class. initAds, after prepare resets the flags, starts loads on all three networks. The load
 * callbacks here and in AdmobLoadCallback store the ads, retry, and report to loadListener. Each
 * show entry point stores an AdCloseCallback in closeCallback, shows the AdDialog and, after a
 * short main-thread delay, calls showInterstitialAd or showSplashAdRandom, which pick a network
 * from the flagPriority or showSplash config value. Network close callbacks and the branches that
 * show nothing fire closeCallback, clear it and dismiss the dialog, and closed networks then
 * reload.
 */
package com.dalrezo.richads.networking.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrezo.richads.networking.basesdk.app.OpenApplication;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.dalrezo.richads.networking.widget.AdDialog;
import com.obravia.libs.ads.houseads.utils.HouseAdUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.Date;
import java.util.Random;

public final class AdManager {
    /**
     * Epoch milliseconds of the last Facebook or AdMob show. recordShowTime sets it just before
     * showFbAd or showAdmobInterstitial shows. It starts at 0, so the first interval check passes.
     */
    public static long lastShowTime;

    public static void recordShowTime() {
        lastShowTime = new Date().getTime();
    }

    /**
     * Compares elapsed time with the waitToShow config value in seconds (default
     * AdConfig.loadTimeoutSeconds), scaled to milliseconds. With waitToShow 30 and a show 20000 ms
     * ago, 20000 > 30000 is false, so no ad. showInterstitialAd, showSplashAd and several entry
     * points test this.
     */
    public static boolean isShowIntervalElapsed() {
        long time = new Date().getTime();
        return time - lastShowTime > 1000L * ConfigStore.getInstance().getInt(AdRemoteKeys.waitToShow, AdConfig.loadTimeoutSeconds);
    }

    /**
     * adLoadFailed and fbLoadFailed are set to true by the loads and cleared only by prepare; together
     * they decide when loadListener.onAdFailed fires in mixed modes. splashLoading is set once by
     * initAds and cleared only by prepare, so later initAds calls report onAdSkipped until then.
     */
    public static boolean adLoadFailed, fbLoadFailed, ironReady, splashLoading;
    /**
     * Each is set true when its network reports the ad displayed and false when that ad closes.
     */
    public static boolean ironShowing, admobShowing, fbShowing;

    public static InterstitialAd getAdmobInterstitial() {
        return admobInterstitial;
    }

    /**
     * Holds a loaded AdMob ad that has not yet been shown. AdmobLoadCallback.onAdLoaded sets it,
     * and AdmobFullScreenCallback clears it as soon as the ad shows, so non-null means one is
     * ready. loadAdmob sends no request while it is set.
     */
    public static InterstitialAd admobInterstitial;
    /**
     * Created by preloadFbAd only while null, then reused for every later load and show. Its
     * loaded state is read from the library object rather than tracked here.
     */
    public static com.facebook.ads.InterstitialAd fbInterstitial;

    public static boolean isIronReady() {
        return ironReady;
    }

    /**
     * Single pending callback for the show in progress. Each show entry point overwrites it, and
     * whichever path ends the show calls onAdClosed and sets it to null, so it fires once.
     */
    public static AdCloseCallback closeCallback;

    public static AdCloseCallback getCloseCallback() {
        return closeCallback;
    }

    public static AdDialog getDialog() {
        return dialog;
    }

    /**
     * Loading dialog of the latest show request. createDialog may return null, so each show and
     * dismiss is guarded by a null check.
     */
    public static AdDialog dialog;
    /**
     * Used by showDialogFragmentRandom: after each reset, the first frequencyLimit calls (3 as
     * initialised) open the fragment without trying an ad.
     */
    public static int frequencyLimit = 3;
    public static int requestCount = 0;


    public static boolean isSplashLoading() {
        return splashLoading;
    }

    /**
     * Counts failed AdMob loads in the current waterfall. AdmobLoadCallback reads it to choose the
     * next ad unit, and a successful load or prepare sets it back to 0.
     */
    public static int retryCount;
    /**
     * Receives load results from all three networks, so one initAds call can bring onAdReady or
     * onAdFailed from more than one network.
     */
    public static AdLoadListener loadListener;

    public static boolean setAdLoadFailed(boolean adLoadFailed) {
        AdManager.adLoadFailed = adLoadFailed;
        return adLoadFailed;
    }

    public static boolean setFbLoadFailed(boolean fbLoadFailed) {
        AdManager.fbLoadFailed = fbLoadFailed;
        return fbLoadFailed;
    }

    public static boolean setIronReady(boolean ironReady) {
        AdManager.ironReady = ironReady;
        return ironReady;
    }

    public static AdCloseCallback setCloseCallback(AdCloseCallback closeCallback) {
        AdManager.closeCallback = closeCallback;
        return closeCallback;
    }

    /** Tells the waiting caller, if any, that the ad is over, once, and closes the loading dialog. */
    static void releaseCloseCallback() {
        if (getCloseCallback() != null) {
            getCloseCallback().onAdClosed();
            // Cleared right after the call, so a second close or failure event from the same ad
            // does nothing.
            setCloseCallback(null);
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    public static String TAG = "AdManager2_TAG";
    public static AdManager instance;

    /**
     * Readies a new splash: clears the previous load state so that initAds loads again.
     */
    public static void prepare() {
        splashLoading = false;
        adLoadFailed = false;
        fbLoadFailed = false;
        // With retryCount back at 0, the next AdMob failure moves to the second ad unit again in
        // AdmobLoadCallback.
        retryCount = 0;
    }

    /**
     * True when a valid loaded Facebook ad or a held AdMob ad passes its config gates. ironSource
     * readiness is not part of this test.
     */
    public static boolean canShowAd() {
        return isFbAdReady() || isAdmobAdReady();
    }

    public static void setupIronSource() {
        // Registers the listener and starts a load. It runs again after each close and after the
        // first show failure, registering a fresh listener and loading the next ad.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                passThrough(true);
                // Ready is reported to loadListener only in SHOW_IRON_NET splash mode; other modes
                // get that signal from the Facebook and AdMob loads.
                int showMode = ConfigStore.getInstance().getInt(AdRemoteKeys.showSplash, AdConfig.defaultShowMode);
                if (showMode == AdConfig.AdShowMode.SHOW_IRON_NET.ordinal()
                ) {
                    if (loadListener != null) {
                        loadListener.onAdReady();
                    }
                }
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                // Likewise, load failures reach loadListener only in SHOW_IRON_NET mode, and this
                // listener does not retry the load.
                int showMode = ConfigStore.getInstance().getInt(AdRemoteKeys.showSplash, AdConfig.defaultShowMode);
                if (showMode == AdConfig.AdShowMode.SHOW_IRON_NET.ordinal()
                ) {
                    if (loadListener != null) {
                        loadListener.onAdFailed();
                    }
                }
            }

            @Override
            public void onInterstitialAdOpened() {


            }

            @Override
            public void onInterstitialAdClosed() {
                // Ends the caller's wait first, then setupIronSource loads the next ad.
                releaseCloseCallback();

                ironShowing = false;
                setupIronSource();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                ironShowing = true;
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                // A failed show still ends the caller's wait, so navigation or the splash
                // continues.
                releaseCloseCallback();
                // Reload once after the first show failure
                if (!isIronReady()) {
                    // ironReady is not set back to false anywhere in this class, so later show
                    // failures release the callback without reloading.
                    setIronReady(true);
                    setupIronSource();
                }

            }

            @Override
            public void onInterstitialAdClicked() {


            }
        });
        IronSource.loadInterstitial();

    }

    // Returns its argument unchanged.
    public static boolean passThrough(boolean b) {
        return b;
    }

    public static boolean isNetAdAllowed() {
        // Allows ads only when flagPriority (default AdConfig.defaultNetwork) equals one of six
        // network ordinals. NO_NET or any other value makes this false, which turns off
        // isAdConfigEnabled, isAdmobEnabled and the loads in initAds.
        int netPriority = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority,
                AdConfig.defaultNetwork);
        Log.d(TAG, "checkToLoadAD: netPriority " + netPriority);
        boolean isGlobalAd = netPriority == AdConfig.AdNetwork.FB_NET.ordinal()
                || netPriority == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal()
                || netPriority == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal()
                || netPriority == AdConfig.AdNetwork.GAD_NET.ordinal()
                || netPriority == AdConfig.AdNetwork.APPLOVIN_NET.ordinal()
                || netPriority == AdConfig.AdNetwork.IRON_NET.ordinal();


        return isGlobalAd;
    }


    public static boolean isFbAdReady() {
        // Needs the config gate, a created and loaded ad that the Facebook library has not
        // invalidated, and no ad on screen according to OpenApplication.
        return isAdConfigEnabled() && fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated() && !OpenApplication.isAdShowing();
    }

    public static boolean isAdConfigEnabled() {
        // Any one of the four Facebook placement flags, each defaulting to true, enables Facebook,
        // but only together with isNetAdAllowed.
        return (
                ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanItSplashLive, true)
                        || ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanItFeatureLive, true)
                        || ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanItResultLive, true)
                        || ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanItEditLive, true)
        ) && isNetAdAllowed()
                ;

    }

    public static boolean isAdmobAdReady() {
        // Unlike isFbAdReady, this asks nothing of the library. It relies on admobInterstitial
        // being non-null, since that field is cleared once the ad shows.
        return !OpenApplication.isAdShowing() && isAdmobEnabled() &&
                isAdmobEnabled() &&
                admobInterstitial != null;
    }


    public static boolean isAdmobEnabled() {
        // Any of the three AdMob placement flags, each defaulting to true, combined with
        // isNetAdAllowed.
        return (ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadItResultLive, true)
                ||
                ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadItFeatureLive, true)
                ||
                ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadItSplashLive, true)

                ) && isNetAdAllowed()
                ;
    }


    /**
     * Lazily creates a single instance. AdManager declares only static members, so the instance
     * carries no state.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static InterstitialAd setAdmobInterstitial(InterstitialAd admobInterstitial) {
        AdManager.admobInterstitial = admobInterstitial;
        return admobInterstitial;
    }

    public static void initAds(Activity activity, AdLoadListener listener) {
        // The listener is stored first, so every outcome below, skips included, reaches it.
        AdManager.loadListener = listener;
        if (isNetAdAllowed()) {
            // Premium or ad-free users skip before any network is touched.
            if (AppPreferences.isPremium() || AppPreferences.isRemoveAd()) {
                if (loadListener != null) {
                    loadListener.onAdSkipped();
                }
            } else {
                // A second call before prepare reports a skip instead of starting duplicate loads.
                if (isSplashLoading()) {
                    if (loadListener != null) {
                        loadListener.onAdSkipped();
                    }
                } else {
                    splashLoading = true;
                    // Starts all three networks without waiting on each other. AdMob uses the
                    // gadItResult id, and AdmobLoadCallback tries gadItResult2 and gadItResult3 on
                    // failure when the waterfall is on.
                    preloadFbAd(activity);
                    loadAdmob(activity, ConfigStore.getInstance().getString(AdRemoteKeys.gadItResult, AdConfig.defaultInterstitialId));
                    // ironSource is initialised for the interstitial unit before setupIronSource
                    // registers the listener and loads.
                    IronSource.init(activity, AdConfig.analyticsKey, IronSource.AD_UNIT.INTERSTITIAL);
                    setupIronSource();
                }
            }
        } else {
            // With no allowed network, the listener hears a skip.
            if (loadListener != null) {
                loadListener.onAdSkipped();
            }
        }


    }


    public static void startActivityWithAd(Context activity, Intent intentTarget) {
        // Only an Activity context can show the ad or start the target; with any other Context the
        // call does nothing.
        if (activity instanceof Activity) {
            Activity rootA = (Activity) activity;
            // When no Facebook or AdMob ad is ready, the target starts at once with no dialog.
            if (canShowAd()) {
                dialog = AdManager.createDialog(rootA);
                // Navigation waits for the ad to end. When any close path calls onAdClosed,
                // including the fallbacks in showInterstitialAd, this callback dismisses the
                // dialog and starts the target.
                AdCloseCallback callback = new AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        Log.d(TAG, "setShowAdAndClose:onAdClosed startActivity");
                        AdManager.setCloseCallback(null);
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                        rootA.startActivity(intentTarget);
                    }

                    @Override
                    public void onAdShowed() {
                        Log.d(TAG, "setShowAdAndClose: onAdShowed");
                    }
                };

                closeCallback = callback;
                // Waits 200 ms when the loading dialog was shown and 100 ms otherwise, then runs
                // showInterstitialAd on the main looper. That method checks premium, interval and
                // network again and may release the callback instead of showing.
                long delay = 100;
                if (dialog != null) {
                    dialog.show();
                    delay = 200;
                }

                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    showInterstitialAd(rootA);
                }, delay);
            } else {
                rootA.startActivity(intentTarget);
            }
        }
    }

    /**
     * Same as startActivityWithAd, but skips straight to navigation when the show interval has not
     * elapsed.
     */
    public static void showAdThenStartActivity(Context activity, Intent intentTarget) {
        if (activity instanceof Activity) {
            Activity rootA = (Activity) activity;
            // Testing the interval here skips the dialog and delay entirely when an ad showed too
            // recently.
            if (canShowAd() && isShowIntervalElapsed()) {
                dialog = AdManager.createDialog(rootA);
                AdCloseCallback callback = new AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        Log.d(TAG, "setShowAdAndClose:onAdClosed startActivity");
                        AdManager.setCloseCallback(null);
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                        rootA.startActivity(intentTarget);
                    }

                    @Override
                    public void onAdShowed() {
                        Log.d(TAG, "setShowAdAndClose: onAdShowed");
                    }
                };

                closeCallback = callback;
                long delay = 100;
                if (dialog != null) {
                    dialog.show();
                    delay = 200;
                }

                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    showInterstitialAd(rootA);
                }, delay);
            } else {
                rootA.startActivity(intentTarget);
            }
        }
    }

    public static void showAdAndClose(Context context, AdCloseCallback callback) {
        // Stored before any check, so every branch that does not post a show calls it directly.
        setCloseCallback(callback);
        int netPriority = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority,
                AdConfig.defaultNetwork);
        // Premium or ad-free users, NO_NET priority, a HouseAdUtils refusal, a recent show or a
        // non-Activity context all release the callback at once.
        if (!AppPreferences.isPremium() && !AppPreferences.isRemoveAd()) {
            if (netPriority != AdConfig.AdNetwork.NO_NET.ordinal() &&
                    HouseAdUtils.canShowHouseAd(context)
                    && isShowIntervalElapsed()
                    && context instanceof Activity
            ) {
                try {
                    Log.d(TAG, "setShowAdAndClose: 1");
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        // canShowAd is checked before the dialog appears, so no loading dialog is
                        // shown when nothing is loaded.
                        if (canShowAd()) {
                            dialog = AdManager.createDialog(activity);
                            long delay = 100;
                            if (dialog != null) {
                                dialog.show();
                                // A shown dialog stretches the wait to 300 ms before
                                // showInterstitialAd runs.
                                delay = 300;
                            }
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "setShowSplashAndClose: 6");
                                    AdManager.showInterstitialAd(activity);
                                }
                            }, delay);
                        } else {
                            if (closeCallback != null) {
                                closeCallback.onAdClosed();
                                closeCallback = null;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    } else {
                        if (closeCallback != null) {
                            closeCallback.onAdClosed();
                            closeCallback = null;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }

                } catch (Exception ex) {
                    // Any exception from the dialog or handler setup still releases the callback,
                    // so the caller is not left waiting.
                    Log.d(TAG, "setShowSplashAndClose: ex = " + ex.getMessage());
                    if (closeCallback != null) {
                        closeCallback.onAdClosed();
                        closeCallback = null;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    ex.printStackTrace();
                }
            } else {
                Log.d(TAG, "setShowAdAndClose: return");
                if (closeCallback != null) {
                    closeCallback.onAdClosed();
                    closeCallback = null;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

            }

        } else {
            Log.d(TAG, "setShowAdAndClose: return");
            if (closeCallback != null) {
                closeCallback.onAdClosed();
                closeCallback = null;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    public static void showSplashAndClose(Context context, AdCloseCallback callback) {
        // Same flow as showAdAndClose, but it also honours the showSplash mode and shows through
        // showSplashAdRandom.
        setCloseCallback(callback);
        int netPriority = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority,
                AdConfig.defaultNetwork);
        int showSplashMode = ConfigStore.getInstance().getInt(
                AdRemoteKeys.showSplash, AdConfig.defaultShowMode);
        Log.d(TAG, showSplashMode + "setShowSplashAndClose: netPriority = " + netPriority);
        // Any of these ends the splash at once: premium or ad-free, NO_NET priority, NO_SHOW mode,
        // a HouseAdUtils refusal, a recent show, or a non-Activity context.
        if (AppPreferences.isPremium() || AppPreferences.isRemoveAd() ||
                netPriority == AdConfig.AdNetwork.NO_NET.ordinal()
                || showSplashMode == AdConfig.AdShowMode.NO_SHOW.ordinal()
                || !HouseAdUtils.canShowHouseAd(context)
                || !isShowIntervalElapsed()
                || !(context instanceof Activity)
        ) {


            Log.d(TAG, "setShowSplashAndClose: return");
            if (closeCallback != null) {
                closeCallback.onAdClosed();
                closeCallback = null;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } else {
            try {
                Log.d(TAG, "setShowSplashAndClose: 1");
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (canShowAd()) {
                        dialog = AdManager.createDialog(activity);
                        long delay = 100;
                        if (dialog != null) {
                            dialog.show();
                            // The splash waits 800 ms when the loading dialog is up, 100 ms
                            // without it.
                            delay = 800;
                        }
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "setShowSplashAndClose: 6");
                                showSplashAdRandom(activity);
                            }
                        }, delay);
                    } else {
                        if (closeCallback != null) {
                            closeCallback.onAdClosed();
                            closeCallback = null;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.d(TAG, "setShowSplashAndClose: ex = " + ex.getMessage());
                if (closeCallback != null) {
                    closeCallback.onAdClosed();
                    closeCallback = null;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                ex.printStackTrace();
            }
        }
    }

    public static void showSplashAdRandom(Activity activity) {
        // The splashRandom config value (default 1) sets the odds: 1 shows on every call, and
        // larger values show about once in that many calls.
        int flagSplashFreq = ConfigStore.getInstance().getInt(AdRemoteKeys.splashRandom, 1);
        Log.d(TAG, "showAdSplashRandomLoading: flagSplashFreq = " + flagSplashFreq);
        Random rand = new Random();
        if (flagSplashFreq == 1) {
            Log.d(TAG, "showAdSplashRandomLoading:5");
            showSplashAd(activity);
        } else {
            // nextInt returns 0 to flagSplashFreq minus 1, and only 1 shows the ad. With
            // flagSplashFreq 4, one of four equally likely values shows; the other three release
            // the callback.
            int randNumber = rand.nextInt(flagSplashFreq);
            if (randNumber == 1) {
                Log.d(TAG, "showAdSplashRandomLoading: 6");
                showSplashAd(activity);
            } else {
                Log.d(TAG, "showAdSplashRandomLoading: 7");
                if (closeCallback != null) {
                    closeCallback.onAdClosed();
                    closeCallback = null;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    public static void showSplashAd(Activity activity) {
        try {
            // Runs after the caller's delay, so the gates are tested again here, including whether
            // OpenApplication already reports an ad on screen.
            int showMode = ConfigStore.getInstance().getInt(AdRemoteKeys.showSplash, AdConfig.defaultShowMode);
            int netPriority = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority,
                    AdConfig.defaultNetwork);
            Log.d(TAG, "showAdSplash: netPriority " + netPriority);
            if (AppPreferences.isPremium() || AppPreferences.isRemoveAd() ||
                    showMode == AdConfig.AdShowMode.NO_SHOW.ordinal()
                    || netPriority == AdConfig.AdNetwork.NO_NET.ordinal()
                    || OpenApplication.isAdShowing()
                    || !isShowIntervalElapsed()
            ) {
                if (closeCallback != null) {
                    closeCallback.onAdClosed();
                    closeCallback = null;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return;
            }
            // Each showSplash mode fixes which networks are tried and in what order. A network is
            // used only when its splash flag is on and its ad is ready; otherwise the callback is
            // released. A mode matching none of these branches shows nothing and leaves
            // closeCallback set.
            if (showMode == AdConfig.AdShowMode.SHOW_FB_NET.ordinal()
            ) {
                Log.d(TAG, "showAdSplash: 1 ");
                // The Facebook splash flag defaults to AdConfig.adsDisabled while the AdMob one
                // defaults to true, so without config values the two networks are gated by
                // different defaults.
                if (ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanItSplashLive, AdConfig.adsDisabled)
                        && isFbAdReady()) {
                    showFbAd();
                } else {
                    if (closeCallback != null) {
                        closeCallback.onAdClosed();
                        closeCallback = null;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            } else if (showMode == AdConfig.AdShowMode.SHOW_GAD_NET.ordinal()
            ) {
                Log.d(TAG, "showAdSplash: 2 ");
                if (ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadItSplashLive, true) && admobInterstitial != null) {
                    showAdmobInterstitial(activity);
                } else {
                    if (closeCallback != null) {
                        closeCallback.onAdClosed();
                        closeCallback = null;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }

            } else if (showMode == AdConfig.AdShowMode.SHOW_GAD_FB.ordinal()
            ) {
                // SHOW_GAD_FB tries AdMob first, with Facebook as the fallback.
                Log.d(TAG, "showAdSplash: 3 ");
                if (ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadItSplashLive, true) && admobInterstitial != null) {
                    showAdmobInterstitial(activity);
                } else if (ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanItSplashLive, AdConfig.adsDisabled)
                        && isFbAdReady()) {
                    showFbAd();
                } else {
                    if (closeCallback != null) {
                        closeCallback.onAdClosed();
                        closeCallback = null;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }

            } else if (showMode == AdConfig.AdShowMode.SHOW_FB_GA.ordinal()
            ) {
                // SHOW_FB_GA tries Facebook first, with AdMob as the fallback.
                Log.d(TAG, "showAdSplash: 4 ");
                if (ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanItSplashLive, AdConfig.adsDisabled)
                        && isFbAdReady()) {
                    Log.d(TAG, "showAdSplash: 41 ");
                    showFbAd();
                } else if (ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadItSplashLive, true) && admobInterstitial != null) {
                    Log.d(TAG, "showAdSplash: 42 ");
                    showAdmobInterstitial(activity);
                } else {
                    Log.d(TAG, "showAdSplash: 44 ");
                    if (closeCallback != null) {
                        closeCallback.onAdClosed();
                        closeCallback = null;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }

            } else if (showMode == AdConfig.AdShowMode.SHOW_OPEN_ADS.ordinal()) {
                // SHOW_OPEN_ADS follows the same Facebook-then-AdMob order as SHOW_FB_GA.
                Log.d(TAG, "showAdSplash: 6 ");
                if (ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanItSplashLive, AdConfig.adsDisabled)
                        && isFbAdReady()) {
                    showFbAd();
                } else {
                    if (ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadItSplashLive, true)
                            && admobInterstitial != null) {
                        showAdmobInterstitial(activity);
                    } else {
                        if (closeCallback != null) {
                            closeCallback.onAdClosed();
                            closeCallback = null;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }

            } else if (showMode == AdConfig.AdShowMode.SHOW_IRON_NET.ordinal()) {
                // Readiness is asked of the ironSource library directly. A later close or show
                // failure releases the callback through the listener in setupIronSource.
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                } else {
                    Log.d(TAG, "showAdSplash: iron ");
                    if (closeCallback != null) {
                        closeCallback.onAdClosed();
                        closeCallback = null;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                }

            }


        } catch (Exception ex) {
            // Any exception releases the callback, like the fallbacks above.
            Log.d(TAG, "showAdSplash: ex = " + ex.getMessage());

            if (closeCallback != null) {
                closeCallback.onAdClosed();
                closeCallback = null;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            ex.printStackTrace();
        }
    }


    public static void showInterstitialAd(Activity activity) {
        // Picks the network from flagPriority rather than the splash mode, and uses the Feature
        // placement flags.
        int netPriority = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority,
                AdConfig.defaultNetwork);
        Log.d(TAG, "showAdFeature: netPriority " + netPriority);
        // Same gates as the splash path, plus HouseAdUtils.canShowHouseAd for this activity.
        if (AppPreferences.isPremium() || AppPreferences.isRemoveAd() ||
                !HouseAdUtils.canShowHouseAd(activity) ||
                netPriority == AdConfig.AdNetwork.NO_NET.ordinal()
                || OpenApplication.isAdShowing()
                || !isShowIntervalElapsed()
        ) {
            if (closeCallback != null) {
                closeCallback.onAdClosed();
                closeCallback = null;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } else {

            // FG_FLEXIBLE and FB_NET try Facebook first and fall back to AdMob.
            if (netPriority == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal() ||
                    netPriority == AdConfig.AdNetwork.FB_NET.ordinal()) {
                if (isFbAdReady() && ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanItFeatureLive, true)) {
                    showFbAd();
                } else {
                    if (admobInterstitial != null &&
                            ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadItFeatureLive, true)) {
                        showAdmobInterstitial(activity);
                    } else {
                        if (closeCallback != null) {
                            closeCallback.onAdClosed();
                            closeCallback = null;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }
            } else if (netPriority == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal() ||
                    netPriority == AdConfig.AdNetwork.GAD_NET.ordinal()) {
                // FB_GAD_INTERSTITIAL and GAD_NET try AdMob first and fall back to Facebook.
                if (admobInterstitial != null && ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadItFeatureLive, true)) {
                    showAdmobInterstitial(activity);
                } else {
                    if (isFbAdReady() && ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanItFeatureLive, true)) {
                        showFbAd();
                    } else {
                        if (closeCallback != null) {
                            closeCallback.onAdClosed();
                            closeCallback = null;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }

            } else if (netPriority == AdConfig.AdNetwork.IRON_NET.ordinal()) {

                // IRON_NET uses ironSource alone, with no fallback to the other networks.
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                } else {
                    Log.d(TAG, "showAdSplash: iron ");
                    if (closeCallback != null) {
                        closeCallback.onAdClosed();
                        closeCallback = null;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                }
            } else {
                // Any other priority that passed the gates, such as APPLOVIN_NET, has no show path
                // here and releases the callback.
                if (closeCallback != null) {
                    closeCallback.onAdClosed();
                    closeCallback = null;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    public static AdDialog createDialog(Activity activity) {
        // Returns null for premium or ad-free users and for NO_NET priority. Callers treat null as
        // no dialog and use the shorter delay.
        int netPriority = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority,
                AdConfig.defaultNetwork);
        Log.d(TAG, "showAdFeature: netPriority " + netPriority);
        if (!AppPreferences.isPremium() && !AppPreferences.isRemoveAd() &&
                netPriority != AdConfig.AdNetwork.NO_NET.ordinal()
        ) {
            // The dismiss listener is empty; the close paths in this class dismiss the dialog
            // themselves.
            return AdDialog.newInstance(activity, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        return null;
    }

    public static void preloadFbAd(Activity activity) {
        if (activity == null) {
            return;
        }
        boolean enabled = isAdConfigEnabled();
        if (enabled) {
            // Uses the fanItSplash id and falls back to AdConfig.placeholderA when the config
            // value is empty.
            String idSplashAd = ConfigStore.getInstance().getString(AdRemoteKeys.fanItSplash, AdConfig.placeholderA);
            if (TextUtils.isEmpty(idSplashAd)) {
                idSplashAd = AdConfig.placeholderA;
            }
            if (!TextUtils.isEmpty(idSplashAd)) {
                // The ad object is built only while the field is null, so a changed placement id
                // is not picked up once it exists.
                if (fbInterstitial == null) {
                    fbInterstitial = new com.facebook.ads.InterstitialAd(activity, idSplashAd);
                }
                loadFbAd(activity);
            }
        }
    }

    public static void showFbAd() {
        try {
            // Shows only when no other ad is on screen and OpenApplication has a current activity;
            // the Facebook show does not take the passed activity.
            if (!OpenApplication.isAdShowing() &&
                    fbInterstitial != null && OpenApplication.getActivity() != null) {
                Log.d(TAG, "showFBNow21");
                // The show time is recorded before show(), so a show that then throws still counts
                // for the interval.
                recordShowTime();
                fbInterstitial.show();
            } else {
                Log.d(TAG, "showFBNow22");
                if (closeCallback != null) {
                    closeCallback.onAdClosed();
                    closeCallback = null;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            Log.d(TAG, "showFBNow4");
        } catch (Exception ex) {
            Log.d(TAG, "showFBNow3" + ex.getMessage());
            if (closeCallback != null) {
                closeCallback.onAdClosed();
                closeCallback = null;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            ex.printStackTrace();
        }
    }

    public static void loadFbAd(Activity activity) {
        // Builds a listener and loads only when the ad is not already loaded; a loaded ad is
        // reported ready straight away in the else branch.
        if (fbInterstitial != null && !fbInterstitial.isAdLoaded()) {
            final com.facebook.ads.InterstitialAd.InterstitialAdLoadConfigBuilder loadAdConfig = fbInterstitial
                    .buildLoadAdConfig()
                    .withAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Tells the caller the ad is up and dismisses the loading dialog, but
                            // keeps the callback for the close event.
                            if (getCloseCallback() != null) {
                                getCloseCallback().onAdShowed();
                                if (getDialog() != null) {
                                    getDialog().dismiss();
                                }
                            }
                            fbShowing = true;
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // On close, releases the waiting caller and starts loading the next ad
                            // on the same object.
                            fbShowing = false;
                            releaseCloseCallback();
                            reloadFbAd(activity);

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.d(TAG, "onError: " + adError.getErrorMessage());
                            // Retries only on the first error; fbLoadFailed is cleared only by
                            // prepare, so later errors do not reload.
                            if (!isFbLoadFailed()) {
                                setFbLoadFailed(true);
                                reloadFbAd(activity);

                            }

                            int showMode = ConfigStore.getInstance().getInt(AdRemoteKeys.showSplash, AdConfig.defaultShowMode);

                            // In SHOW_FB_NET mode every Facebook error reports a failure. In other
                            // modes failure is reported only once AdMob has also failed, so the
                            // splash can still use an AdMob ad.
                            if (showMode == AdConfig.AdShowMode.SHOW_FB_NET.ordinal()
                            ) {
                                if (loadListener != null) {
                                    loadListener.onAdFailed();
                                }
                            } else {
                                if (isAdLoadFailed()) {
                                    if (loadListener != null) {
                                        loadListener.onAdFailed();
                                    }
                                }
                            }


                        }


                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Reports ready as soon as Facebook loads, whatever the splash mode.
                            Log.d(TAG, "onAdLoaded: FB");
                            if (loadListener != null) {
                                loadListener.onAdReady();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Clicks are logged to Firebase Analytics under the
                            // fbInterstitialEvent name.
                            FirebaseAnalytics.getInstance(activity).logEvent(AdRemoteKeys.fbInterstitialEvent, null);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });

            fbInterstitial.loadAd(loadAdConfig.build());
        } else {
            if (loadListener != null) {
                loadListener.onAdReady();
            }
        }
    }

    public static int setRetryCount(int retryCount1) {
        retryCount = retryCount1;
        return retryCount1;
    }

    public static int nextRetryCount() {
        // Post-increment: returns the old count and leaves retryCount one higher, so callers read
        // the new value through getRetryCount.
        return retryCount++;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static void reloadFbAd(Activity activity) {
        loadFbAd(activity);
    }

    public static boolean isAdLoadFailed() {
        return adLoadFailed;
    }

    public static boolean isFbLoadFailed() {
        return fbLoadFailed;
    }

    public static void showDialogFragmentRandom(Context activity, FragmentManager fm,
                                                DialogFragment dialog, String tag, int random) {
        // Every call counts, and the ad path is considered only after frequencyLimit calls.
        requestCount++;

        Random rand = new Random();
        // With random 5, calls 1 to 3 open the fragment directly. From call 4, a call opens it
        // directly when nextInt(5) returns 1 (one in five). Otherwise it resets the count and
        // tries an ad.
        if (requestCount <= frequencyLimit || rand.nextInt(random) == 1) {
            showDialogFragment(activity, fm, dialog, tag);
        } else {
            // The count restarts before the ad attempt, so the next frequencyLimit calls open the
            // fragment directly whatever happens to this ad.
            requestCount = 0;
            try {
                // Besides canShowAd, this requires a held AdMob ad or a loaded Facebook ad,
                // HouseAdUtils approval and an elapsed interval; otherwise the fragment opens at
                // once.
                if (activity != null &&
                        HouseAdUtils.canShowHouseAd(activity)
                        && (admobInterstitial != null ||
                        (fbInterstitial != null && fbInterstitial.isAdLoaded()))
                        && isShowIntervalElapsed()
                ) {
                    if (activity instanceof Activity) {
                        Activity rootA = (Activity) activity;
                        if (canShowAd()) {
                            // The parameter dialog shadows the static field, so the loading dialog
                            // is written as AdManager.dialog here. Inside the callback, the bare
                            // name dialog means the fragment.
                            AdManager.dialog = AdManager.createDialog(rootA);
                            AdCloseCallback callbackF = new AdCloseCallback() {
                                @Override
                                public void onAdClosed() {
                                    Log.d(TAG, "setShowAdAndClose:onAdClosed startActivity");
                                    AdManager.setCloseCallback(null);
                                    if (getDialog() != null) {
                                        getDialog().dismiss();
                                    }
                                    try {
                                        // The fragment is added only after the ad ends, and only
                                        // if no fragment with that tag is present.
                                        if (fm != null &&
                                                dialog != null &&
                                                fm.findFragmentByTag(tag) == null
                                        ) {
                                            FragmentTransaction fragmentTransaction = fm.beginTransaction();
                                            fragmentTransaction.add(dialog, tag);
                                            fragmentTransaction.commit();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdShowed() {
                                    Log.d(TAG, "setShowAdAndClose: onAdShowed");
                                }
                            };
                            closeCallback = callbackF;
                            long delay = 100;
                            if (AdManager.dialog != null) {
                                AdManager.dialog.show();
                                delay = 200;
                            }

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showInterstitialAd(rootA);
                                }
                            }, delay);

                        } else {
                            showDialogFragment(activity, fm, dialog, tag);
                        }
                    }
                } else {
                    showDialogFragment(activity, fm, dialog, tag);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // If anything above throws, the fragment still opens.
                showDialogFragment(activity, fm, dialog, tag);
            }

        }
    }

    public static void showDialogFragment(Context activity, FragmentManager fm,
                                          DialogFragment dialog, String tag) {
        try {
            // Adds the fragment unless one with the same tag already exists, so repeated calls do
            // not stack duplicates. Any exception is printed and the fragment is skipped.
            if (fm != null && dialog != null && fm.findFragmentByTag(tag) == null) {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.add(dialog, tag);
                fragmentTransaction.commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showAdmobInterstitial(Activity activity) {
        try {
            Log.d(TAG, "showGANow: ");

            // Same gates as showFbAd: no other ad on screen and a current activity in
            // OpenApplication. Callers have already checked that admobInterstitial is set.
            if (!OpenApplication.isAdShowing() && OpenApplication.getActivity() != null) {
                Log.d(TAG, "showGANow: 2");
                recordShowTime();
                // From here AdmobFullScreenCallback handles show, dismiss and failure, clearing
                // admobInterstitial and reloading.
                admobInterstitial.show(activity);
            } else {
                if (closeCallback != null) {
                    closeCallback.onAdClosed();
                    closeCallback = null;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        } catch (Exception ex) {
            if (closeCallback != null) {
                closeCallback.onAdClosed();
                closeCallback = null;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            ex.printStackTrace();
        }
    }


    public static void loadAdmob(Activity activity, String idFullAd) {
        Log.d(TAG, "preLoadAdmob: idFullAd" + idFullAd);
        // gadItGlobalLive (default true) is the master switch for AdMob loads; when it is off, the
        // listener hears a failure at once.
        boolean ganetEnabled = ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadItGlobalLive, true);
        if (ganetEnabled) {
            // A held ad counts as loaded, so no new request is sent.
            if (admobInterstitial != null) {
                if (loadListener != null) {
                    loadListener.onAdReady();
                }
                Log.d(TAG, "onAdLoaded: admob2");
            } else {
                // Each request gets its own AdmobLoadCallback carrying this id, so the reload
                // after a show requests the same ad unit.
                InterstitialAd.load(activity, idFullAd,
                        new AdRequest.Builder().build(),
                        new AdmobLoadCallback(activity, idFullAd));
            }
        } else {
            if (loadListener != null) {
                loadListener.onAdFailed();
            }
        }
    }


    /**
     * Load results for the splash flow. initAds calls onAdSkipped when the user is premium or
     * ad-free, no network is allowed, or a load is already running.
     */
    public interface AdLoadListener {
        void onAdReady();

        void onAdSkipped();

        void onAdFailed();
    }

    /**
     * Lets a caller wait for an ad. onAdShowed fires when a Facebook or AdMob ad appears, and
     * onAdClosed fires when the ad ends or nothing could be shown.
     */
    public interface AdCloseCallback {
        void onAdClosed();

        void onAdShowed();
    }
}
