/*
 * Fills a banner-sized view with one ad at a time, trying AdMob native, Facebook native, AdMob
 * banner and Facebook banner in an order set by a remote priority value, and falling back to a
 * randomly chosen house ad once all four have failed. loadAd2 clears the per-cycle failure flags
 * and starts the first network. Each on...Failed handler then marks its network and starts the
 * next one not yet marked. Load attempts other than the Facebook banner stamp lastLoadTime, which
 * refresh compares with the remote reload interval to choose between a fresh cycle and just
 * restarting the countdown. A CountDownTimer built in init runs loadAd2 again when it finishes,
 * but only while the hosting activity is the current resumed one and the network is up. For
 * premium or ad-free users the view is hidden instead of loading.
 */
package com.dalrezo.richads.networking.ads.autoreload;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.dalrezo.richads.DrawableRes;
import com.dalrezo.richads.IdRes;
import com.dalrezo.richads.LayoutRes;
import com.dalrezo.richads.StringRes;
import com.dalrezo.richads.networking.ads.NativeAdManager;
import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.ads.preload.NativeAdPreloader;
import com.dalrezo.richads.networking.basesdk.app.OpenApplication;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.libs.ads.houseads.bean.HouseAd;
import com.obravia.libs.ads.houseads.ui.HouseAdCatalog;
import com.obravia.libs.ads.houseads.ui.HouseAdImageLoader;
import com.obravia.libs.ads.houseads.utils.HouseAdUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Reads and replaces fields it does not declare (context, shimmerLayout, nativeAd,
 * nativeAdsManager, adView, admobNativeAd, reloadCount, targetPackage and the bound native views),
 * so render paths share state with BaseAdLayout.
 */
public class FlexibleBannerAuto extends BaseAdLayout {

    private String logTag = "FlexibleBanner";
    /**
     * Layout attribute value, default 1, appended to the AdMob banner click event name, so a flag
     * of 2 logs bannerEvent followed by 2.
     */
    private int flag = 1;
    /**
     * Kept in a field so the onAdLoaded callback attaches the same view it created; replaced on
     * every AdMob banner attempt.
     */
    private AdView adMobBannerView;
    /**
     * Resolved from remote config at the start of each loadAd2 cycle, falling back to the default
     * id when the remote value is empty.
     */
    private String adMobUnitId;
    /**
     * First unit of the AdMob native waterfall; the second and third units are read only after it
     * fails.
     */
    private String adMobNativeUnitId;
    private int screenWidthPixels;
    /**
     * Width in dp sets the AdMob banner width; for example 1080 px at density 2.625 gives 411 dp
     * after the int cast truncates.
     */
    private int screenWidthDp;

    /**
     * These flags are cleared at the start of each loadAd2 cycle. Once a network has failed, the
     * fallback handlers skip it. The house ad is reached only when every other source is marked
     * failed.
     */
    private boolean adMobBannerFailed = false;
    private boolean adMobNativeFailed = false;
    private boolean fbNativeFailed = false;
    private boolean fbBannerFailed = false;
    private boolean houseAdFailed = false;
    /**
     * Epoch milliseconds of the latest load attempt or success; left at zero, the elapsed time is
     * the whole epoch, so refresh treats the view as not recently loaded.
     */
    private long lastLoadTime = 0;
    /**
     * Holds whichever ad view is current; each render path empties it first so only one ad is
     * attached at a time.
     */
    private LinearLayout bannerContainer;
    private CountDownTimer refreshTimer;
    /**
     * Set true on each tick and when loadAd2 starts the timer, false on finish or when a tick
     * cancels it; refresh reads it so it does not start the timer a second time.
     */
    private boolean countdownRunning = false;

    /**
     * Code-only constructor: no attributes are read, so flag stays 1.
     */
    public FlexibleBannerAuto(Context context) {
        super(context);
        init();
    }

    /**
     * Reads the flag attribute before init runs the first load cycle.
     */
    public FlexibleBannerAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
        init();
    }

    public FlexibleBannerAuto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributes(attrs);
        init();
    }

    /**
     * Full screen width by a fixed 90 dp height, e.g. 411 x 90 on the screen above.
     */
    private AdSize getAdSize() {
        return new AdSize(screenWidthDp, 90);
    }

    /**
     * Reached when the Facebook banner fails; goes to the first AdMob format not yet failed this
     * cycle, AdMob native before AdMob banner, else to the house ad.
     */
    private void onFbBannerFailed() {
        fbBannerFailed = true;
        if (!adMobNativeFailed) {
            loadAdMobNative(context, adMobNativeUnitId);
        } else if (!adMobBannerFailed) {
            loadAdMobBanner();
        } else {
            showHouseAd();
        }
    }

    /**
     * Reached when the AdMob banner fails; moves to Facebook native, then the Facebook banner,
     * whichever has not failed yet, and shows the house ad when both Facebook formats are already
     * marked.
     */
    private void onAdMobBannerFailed() {
        adMobBannerFailed = true;
        if (!fbNativeFailed) {
            tryFbNative();
        } else if (!fbBannerFailed) {
            loadFbBanner();
        } else {
            showHouseAd();
        }
    }

    /**
     * Checks the other three networks in a fixed order and takes the first not yet failed; with a
     * Facebook-led priority this hands over to AdMob native as the second source.
     */
    private void onFbNativeFailed() {
        Log.d(logTag, "FL1: onFbLoadNativeError");
        fbNativeFailed = true;
        if (!adMobNativeFailed) {
            loadAdMobNative(context, adMobNativeUnitId);
        } else if (!adMobBannerFailed) {
            loadAdMobBanner();
        } else if (!fbBannerFailed) {
            loadFbBanner();
        } else {
            showHouseAd();
        }
    }

    /**
     * With an AdMob-led priority the chain runs AdMob native, then Facebook native from here, then
     * onFbNativeFailed sees AdMob native marked and tries the AdMob banner, onAdMobBannerFailed
     * picks the Facebook banner, and onFbBannerFailed finds both AdMob formats marked and shows
     * the house ad.
     */
    private void onAdMobNativeFailed() {
        adMobNativeFailed = true;
        if (!fbNativeFailed) {
            tryFbNative();
        } else if (!adMobBannerFailed) {
            loadAdMobBanner();
        } else if (!fbBannerFailed) {
            loadFbBanner();
        } else {
            showHouseAd();
        }
    }

    /**
     * End of the chain: with no house ad to show, the whole view is emptied and hidden.
     */
    private void onHouseAdFailed() {
        Log.d(logTag, "onHouseAdLoadError: ");
        houseAdFailed = true;
        hideAd();
    }

    /**
     * Public entry, e.g. on resume. If the last attempt is older than the reload interval, a full
     * cycle runs. Otherwise only the countdown starts, and only when it is not already running,
     * the view is visible and taller than 30 px, the network is up and the user is neither premium
     * nor ad-free.
     */
    public void refresh() {
        if (!isRecentlyLoaded(lastLoadTime)) {
            Log.d(logTag, "onResume:  load");
            loadAd2();
        } else {
            // Skips the restart only when the AdMob banner, Facebook native and house ad flags are
            // all set for the current cycle.
            if (!adMobBannerFailed || !fbNativeFailed || !houseAdFailed) {
                if (!countdownRunning && VISIBLE == getVisibility() && getHeight() > 30 && HouseAdUtils.isNetworkAvailable(context) && !AppPreferences.isPremium() && !AppPreferences.isRemoveAd()) {
                    Log.d(logTag, "onResume: countDownTimer" + countdownRunning);
                    refreshTimer.start();
                }
            }
        }
    }

    /**
     * Inflates the base banner layout into this view and starts the shimmer placeholder shown
     * until an ad renders; bannerContainer must be bound here before any load path calls
     * removeAllViews on it.
     */
    private void initBaseLayout() {
        inflate(context, LayoutRes.base_layout_banner, this);
        shimmerLayout = findViewById(IdRes.shimmer_view_container);
        bannerContainer = findViewById(IdRes.layout_banner_base);
        shimmerLayout.startShimmer();
    }

    /**
     * One load cycle: it reveals a hidden view with a shimmer when ads are allowed and the network
     * is up, and hides the view for premium or ad-free users before any request is made.
     */
    private void loadAd2() {
        if (HouseAdUtils.isNetworkAvailable(context) && !AppPreferences.isPremium() && !AppPreferences.isRemoveAd()) {
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
                if (bodyLayout != null) {
                    bodyLayout.setBackgroundColor(Color.WHITE);
                }
                showShimmer();
            }
        }
        if (AppPreferences.isPremium() || AppPreferences.isRemoveAd()) {
            hideAd();
            return;
        }
        // Must happen before the first load call, because the fallback handlers read these flags
        // to pick the next network, so every network gets one try per cycle.
        adMobBannerFailed = adMobNativeFailed = fbNativeFailed = fbBannerFailed = houseAdFailed = false;

        // Empty remote strings fall back to the defaults, so a blank config value still yields a
        // unit id for both AdMob formats.
        adMobUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.gadBannerGlobal, AdConfig.defaultGadBannerId);
        if (TextUtils.isEmpty(adMobUnitId)) {
            adMobUnitId = AdConfig.defaultGadBannerId;
        }
        adMobNativeUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.gadNtGlobal, AdConfig.defaultGadNativeId);
        if (TextUtils.isEmpty(adMobNativeUnitId)){
            adMobNativeUnitId = AdConfig.defaultGadNativeId;
        }

        // The remote priority is compared with AdNetwork ordinals, so the stored integer must
        // follow the enum's declaration order.
        int netPriority = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
        Log.d(logTag, "refresh: netPriority " + netPriority);
        // NO_NET hides the view but still falls through to the timer block below, so a later cycle
        // rereads the priority.
        if (netPriority == AdConfig.AdNetwork.NO_NET.ordinal()) {
            hideAd();
        } else {
            // Offline goes straight to the house ad and returns before the timer block, so this
            // cycle schedules no automatic reload.
            if (!HouseAdUtils.isNetworkAvailable(getContext())) {
                showHouseAd();
                return;
            } else if (netPriority == AdConfig.AdNetwork.GAD_NET.ordinal() || netPriority == AdConfig.AdNetwork.GAD_NO_INTERSTITIAL.ordinal()) {
                loadAdMobNative(context, adMobNativeUnitId);
            } else if (netPriority == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal() || netPriority == AdConfig.AdNetwork.FB_NET.ordinal() || netPriority == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal() || netPriority == AdConfig.AdNetwork.FB_NO_INTERSTITIAL.ordinal()) {
                tryFbNative();
            } else {
                showHouseAd();
            }
        }
        // Most loads above finish later through callbacks, so the flags usually still read false
        // here and the timer starts; a running countdown is cancelled first so it begins again
        // from the full interval.
        if (!adMobBannerFailed || !fbNativeFailed || !houseAdFailed) {
            Log.d(logTag, "refreshAd: countDownTimer");
            if (countdownRunning) {
                refreshTimer.cancel();
            }
            countdownRunning = true;
            refreshTimer.start();
        }
    }

    /**
     * Reads the integer attribute named flag from the app resource namespace, default 1.
     */
    public void setAttributes(AttributeSet attrs) {
        flag = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "flag", 1);
    }

    /**
     * Hides the shimmer, empties the container and sets GONE; loadAd2 makes the view VISIBLE again
     * on a later cycle when ads are allowed and the network is up.
     */
    public void hideAd() {
        Log.d(logTag, "hideAd: ");
        hideShimmer();
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        setVisibility(GONE);
    }

    /**
     * Measures the screen, builds the reload timer and runs the first cycle. Any exception is
     * printed and stops the rest of the setup.
     */
    public void init() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidthPixels = displayMetrics.widthPixels;
            float screenDensity = displayMetrics.density;
            screenWidthDp = (int) (screenWidthPixels / screenDensity);
            setBackgroundColor(Color.WHITE);
            // Premium or ad-free users return before the timer is built, so refreshTimer stays
            // null for them.
            if (AppPreferences.isPremium() || AppPreferences.isRemoveAd()) {
                hideAd();
                return;
            }
            // Reload interval in seconds from remote config; for example 30 gives a 30000 ms
            // countdown ticking every 2000 ms, about 15 ticks.
            int timeReload = ConfigStore.getInstance().getInt(AdRemoteKeys.nativeTimeReload, AdConfig.cooldownSeconds);

            refreshTimer = new CountDownTimer(timeReload * 1000, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countdownRunning = true;
                    // Ticks act only for Activity contexts; if the host is no longer the current
                    // resumed activity or the network is down, the countdown is cancelled so no
                    // reload fires in the background.
                    if (getContext() instanceof Activity) {

                        if (((Activity) getContext()).equals(OpenApplication.getActivity()) && OpenApplication.isResumed() && HouseAdUtils.isNetworkAvailable(context)) {
                            Log.d(logTag, "onTick: activity.showed()");
                        } else {
                            countdownRunning = false;
                            refreshTimer.cancel();
                            Log.d(logTag, "onTick: activity.isDestroyed()");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Reloads only if the host is still the current resumed activity and online;
                    // otherwise the countdown just ends and waits for refresh.
                    countdownRunning = false;
                    Log.d(logTag, "onFinish:");
                    if (getContext() instanceof Activity) {

                        if (((Activity) getContext()).equals(OpenApplication.getActivity()) && OpenApplication.isResumed() && HouseAdUtils.isNetworkAvailable(context)) {
                            Log.d(logTag, "onFinish: activity.showed()");
                            loadAd2();
                        } else {
                            Log.d(logTag, "onFinish: activity.isDestroyed()");
                        }
                    }

                }
            };

            // The base layout must exist before loadAd2, since every render path writes into
            // bannerContainer.
            initBaseLayout();
            loadAd2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Facebook native load. When the shared NativeAdManager's load state is not 2, a private
     * manager requests one ad and, on success, picks and renders it and also triggers the shared
     * manager's load; when the state is 2, the shared manager's result is reused if loaded,
     * otherwise the chain moves on.
     */
    private void loadFbNative() {
        try {
            lastLoadTime = new Date().getTime();
            // The placement falls back to the default when empty, and a disabled live switch
            // counts as a failure without sending any request.
            String placement = ConfigStore.getInstance().getString(AdRemoteKeys.fanNtSplash, AdConfig.defaultFanNativeId);
            if (TextUtils.isEmpty(placement)) {
                placement = AdConfig.defaultFanNativeId;
            }
            if (!ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanNtSplashLive, true)) {
                onFbNativeFailed();
                return;
            }
            if (NativeAdManager.getInstance().getLoadState() != 2) {
                Log.d(logTag, "FL1:");
                nativeAdsManager = new NativeAdsManager(context, placement, 1);
                nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                    @Override
                    public void onAdError(AdError adError) {
                        Log.d(logTag, "FL onAdError: " + adError.getErrorMessage());
                        onFbNativeFailed();
                    }

                    @Override
                    public void onAdsLoaded() {
                        Log.d(logTag, "FL onAdsLoaded: ");
                        lastLoadTime = new Date().getTime();
                        pickFbNativeAd(context);
                        NativeAdManager.getInstance().loadNativeAds(context, null);
                    }
                });
                // MediaCacheFlag.ALL asks the SDK to cache all media assets with the ad.
                nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
            } else {
                Log.d(logTag, "FL2: ");
                nativeAdsManager = NativeAdManager.getInstance().loadNativeAds(context, null);
                if (nativeAdsManager != null && nativeAdsManager.isLoaded()) {
                    Log.d(logTag, "FL2: nativeLoaded");
                    pickFbNativeAd(context);
                } else {
                    Log.d(logTag, "FL3:");
                    onFbNativeFailed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFbNativeFailed();
        }
    }

    /**
     * Gate for Facebook native; it reads the Facebook banner live switch, so turning that switch
     * off skips both Facebook formats.
     */
    private void tryFbNative() {
        if (!ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanBannerGlobalLive, true)) {
            onFbNativeFailed();
            return;
        }
        loadFbNative();
    }

    /**
     * Facebook banner at 90 dp height. Unlike the other loaders, it does not stamp lastLoadTime
     * before the request.
     */
    private void loadFbBanner() {
        String fanUnit = "";
        try {
            fanUnit = ConfigStore.getInstance().getString(AdRemoteKeys.fanBannerGlobal, "");
            if (TextUtils.isEmpty(fanUnit)) {
                fanUnit = "";
            }
            if (!ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanBannerGlobalLive, true)) {
                onFbBannerFailed();
                return;
            }
            // Stored in the shared adView field so the listener below attaches this exact view
            // once it loads.
            adView = new com.facebook.ads.AdView(context, fanUnit, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    onFbBannerFailed();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    try {
                        // Any exception while attaching the view is treated as a load failure, so
                        // the chain continues.
                        if (adView != null) {
                            bannerContainer.removeAllViews();
                            adView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            adView.requestLayout();
                            bannerContainer.addView(adView);
                            showAdView(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFbBannerFailed();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            }).build();
            adView.loadAd(loadAdConfig);
        } catch (Exception e) {
            e.printStackTrace();
            onFbBannerFailed();
        }
    }

    /**
     * Builds a fresh AdView sized to the screen width on each attempt; the live switch being off,
     * a load error or an exception while attaching all route to onAdMobBannerFailed.
     */
    private void loadAdMobBanner() {
        try {
            lastLoadTime = new Date().getTime();
            if (!ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadBannerGlobalLive, true)) {
                onAdMobBannerFailed();
                return;
            }
            adMobBannerView = new AdView(context);
            adMobBannerView.setAdSize(getAdSize());
            adMobBannerView.setAdUnitId(adMobUnitId);
            adMobBannerView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    AdjustAdRevenue adRevenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB);
                    // Revenue arrives in micros, so 25000 micros becomes 0.025 in the reported
                    // currency before it is passed to Adjust.
                    adRevenue.setRevenue(((double) adValue.getValueMicros()) / 1000000, adValue.getCurrencyCode());
                    Adjust.trackAdRevenue(adRevenue);
                }
            });
            adMobBannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // The click event name is bannerEvent followed by the flag attribute.
                    FirebaseAnalytics.getInstance(context).logEvent(AdRemoteKeys.bannerEvent + flag, null);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    onAdMobBannerFailed();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // Success refreshes lastLoadTime so refresh measures the interval from
                        // when the ad appeared.
                        lastLoadTime = new Date().getTime();
                        if (adMobBannerView != null) {
                            Log.d(logTag, "onAdLoaded: ");
                            bannerContainer.removeAllViews();
                            adMobBannerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            adMobBannerView.requestLayout();
                            bannerContainer.addView(adMobBannerView);
                            Log.d(logTag, "onAdLoaded:2");
                            showAdView(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onAdMobBannerFailed();
                    }

                }
            });
            if (!adMobBannerView.isLoading()) {
                if (context != null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adMobBannerView.loadAd(adRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onAdMobBannerFailed();
        }
    }

    /**
     * Last resort: draws a random entry from the house ad catalog into the Facebook-style native
     * layout. An empty catalog or any exception ends in onHouseAdFailed, which hides the view.
     */
    private void showHouseAd() {
        lastLoadTime = new Date().getTime();
        Random random = new Random();
        if (HouseAdCatalog.ads.isEmpty()) {
            onHouseAdFailed();
            return;
        }

        try {
            bannerContainer.removeAllViews();
            View view = inflate(context, LayoutRes.df_ad_fb_view, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.requestLayout();
            bannerContainer.addView(view);
            // The new layout replaces the old views, so the view fields must be re-pointed before
            // they are filled.
            bindNativeViews(this); //refresh reference
            HouseAd houseAd = HouseAdCatalog.ads.get(random.nextInt(HouseAdCatalog.ads.size()));
            // Stored in a field because the click listener reads it later.
            targetPackage = houseAd.getPackageName();
            HouseAdImageLoader imageLoader = new HouseAdImageLoader(context);
            boolean isInstalled = isPackageInstalled(targetPackage);
            String actionText;
            if (isInstalled) {
                actionText = context.getString(StringRes.open_app);
            } else {
                // nextInt(5) yields 0 to 4; 3 and 4 both fall to the default, so install_app is
                // chosen 2 times in 5 and each other text 1 time in 5.
                int pos = random.nextInt(5);
                switch (pos) {
                    case 0:
                        actionText = context.getString(StringRes.get_it_now);
                        break;
                    case 1:
                        actionText = context.getString(StringRes.free_install);
                        break;
                    case 2:
                        actionText = context.getString(StringRes.try_it_now);
                        break;
                    default:
                        actionText = context.getString(StringRes.install_app);
                }
            }
            //clear old value
            bodyLayout.removeAllViews();
            headerLayout.removeAllViews();
            actionLayout.removeAllViews();
            descriptionView.setText(houseAd.getBody());
            String title = houseAd.getTitle();
            // An empty title hides the title view rather than leaving a blank line.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(GONE);
            }
            actionButton.setText(actionText);
            final ImageView iconImage = new ImageView(context);
            final ImageView coverImage = new ImageView(context);
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            bodyLayout.addView(coverImage, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            headerLayout.addView(iconImage, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            headerLayout.setVisibility(VISIBLE);
            headerLayout.setBackgroundColor(Color.WHITE);
            bodyLayout.setVisibility(VISIBLE);
            String iconUrl = houseAd.getIconUrl();
            String coverUrl = houseAd.getBannerUrl();
            final String activityName = houseAd.getActivityName();
            // Icon and cover each fall back to a bundled drawable when the URL is empty or the
            // loader throws.
            if (!TextUtils.isEmpty(iconUrl)) {
                try {
                    imageLoader.loadImage(iconImage, iconUrl, DrawableRes.rich_icon_default);
                } catch (Exception e) {
                    e.printStackTrace();
                    iconImage.setImageResource(DrawableRes.rich_icon_default);
                }
            } else {
                iconImage.setImageResource(DrawableRes.rich_icon_default);
            }
            // Without a cover URL, the default banner drawable is centred instead of stretched
            // like a loaded cover.
            if (!TextUtils.isEmpty(coverUrl)) {
                try {
                    imageLoader.loadImage(coverImage, coverUrl, DrawableRes.rich_smart_banner);
                } catch (Exception e) {
                    e.printStackTrace();
                    coverImage.setImageResource(DrawableRes.rich_smart_banner);
                }
            } else {
                coverImage.setImageResource(DrawableRes.rich_smart_banner);
                coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An installed app with a known activity is launched directly; otherwise the
                    // store link is opened by appending the package name to a link prefix from
                    // resources. Each path logs its own analytics event.
                    if (isInstalled && !TextUtils.isEmpty(activityName)) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setComponent(new ComponentName(targetPackage, activityName));
                        context.startActivity(intent);
                        FirebaseAnalytics.getInstance(context).logEvent("INHOUSE_OPEN_APP", null);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(StringRes.powerads_link_googleplay) + targetPackage));
                        context.startActivity(intent);
                        FirebaseAnalytics.getInstance(context).logEvent("INHOUSE_CLICK", null);
                    }
                }
            };
            actionButton.setOnClickListener(onClickListener);
            // Both the button and the whole content area react to clicks.
            adContainer.setOnClickListener(onClickListener);
            showAdView(true);
        } catch (Exception e) {
            e.printStackTrace();
            onHouseAdFailed();
        }
    }

    /**
     * True when less than the reload interval has passed since the given time; with 30 s
     * configured, a load 12 s ago gives 12000 < 30000, so true. Multiplying by 1000L does the
     * arithmetic in long.
     */
    private boolean isRecentlyLoaded(long lastLoadTime) {
        long cooldown = ConfigStore.getInstance().getInt(AdRemoteKeys.nativeTimeReload, AdConfig.cooldownSeconds) * 1000L;
        return new Date().getTime() - lastLoadTime < cooldown;
    }

    /**
     * Renders the Facebook native already picked into nativeAd; a null ad or any exception goes to
     * onFbNativeFailed.
     */
    private void renderFbNative(Context context) {
        try {
            if (nativeAd == null) {
                onFbNativeFailed();
                return;
            }
            bannerContainer.removeAllViews();
            View view = inflate(this.context, LayoutRes.df_ad_fb_view, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.requestLayout();
            bannerContainer.addView(view);
            bindNativeViews(this);
            headerLayout.removeAllViews();
            actionLayout.removeAllViews();
            // AdOptionsView puts the AdChoices control at the front of the action area.
            actionLayout.addView(new AdOptionsView(context, nativeAd, null), 0);
            // descriptionView is bound to the title id, so the advertiser name shows as the title
            // and the body text goes into the body view.
            descriptionView.setText(nativeAd.getAdvertiserName());
            actionButton.setText(nativeAd.getAdCallToAction());
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(actionButton);

            if (titleView != null) {
                titleView.setText(nativeAd.getAdBodyText());
            }
            MediaView icon = new MediaView(context);
            MediaView mediaView = new MediaView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            headerLayout.addView(icon, layoutParams);
            if (bodyLayout != null) {
                bodyLayout.removeAllViews();
                bodyLayout.addView(mediaView, layoutParams);
            }

            // Registers the CTA as the ad view together with the media and icon views; the
            // clickable list holds only the CTA button.
            nativeAd.registerViewForInteraction(actionButton, mediaView, icon, clickableViews);
            showAdView(false);

        } catch (Exception e) {
            onFbNativeFailed();
            e.printStackTrace();
        }

    }

    /**
     * Hides the shimmer, shows the view and applies the CTA background for every ad type.
     */
    public void showAdView(boolean bHouseAd) {
        hideShimmer();
        setVisibility(VISIBLE);

        if (actionButton != null) {
            actionButton.setBackgroundResource(DrawableRes.material_btn_cta);
        }
    }

    /**
     * Requests one AdMob native ad for the given unit, first checking that the unit is non-empty
     * and the live switch is on. A loaded ad is stored, handed to NativeAdPreloader and rendered.
     */
    private void loadAdMobNative(Context context, String unitId) {
        try {
            lastLoadTime = new Date().getTime();
            if (TextUtils.isEmpty(unitId) || !ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadNtGlobalLive, true)) {
                onAdMobNativeFailed();
                return;
            }
            AdLoader.Builder builder = new AdLoader.Builder(context, unitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    lastLoadTime = new Date().getTime();
                    admobNativeAd = nativeAd;
                    NativeAdPreloader.getInstance().addItem(FlexibleBannerAuto.this.context, nativeAd);
                    renderAdMobNative(nativeAd);
                }
            });
            com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    FirebaseAnalytics.getInstance(context).logEvent(AdRemoteKeys.rectNativeEvent, null);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    try {
                        Log.d(logTag, "loadAdA: onAdFailedToLoad");
                        // With the waterfall on, reloadCount picks the next unit: after the first
                        // failure the second unit, after the second failure the third. An empty
                        // unit or any later failure falls through to onAdMobNativeFailed.
                        boolean isWaterfall = ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadWaterfall, true);
                        reloadCount++;
                        if (isWaterfall) {
                            String nativeUnitId = "";
                            if (reloadCount == 1) {
                                Log.d(logTag, "loadNativeAdsManager: onAdFailedToLoad" + reloadCount);
                                nativeUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.gadNtGlobal2, AdConfig.defaultGadNativeId2);
                                if (!TextUtils.isEmpty(nativeUnitId)) {
                                    loadAdMobNative(context, nativeUnitId);
                                    return;
                                }
                            } else if (reloadCount == 2) {
                                nativeUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.gadNtGlobal3, AdConfig.defaultGadNativeId3);
                                if (!TextUtils.isEmpty(nativeUnitId)) {
                                    loadAdMobNative(context, nativeUnitId);
                                    return;
                                }
                            }
                        }
                        onAdMobNativeFailed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            };
            AdLoader adLoader = builder.withAdListener(adListener).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
            onAdMobNativeFailed();
        }

    }

    /**
     * Draws an AdMob native into the smart layout and wraps it in a NativeAdView so the SDK can
     * track it; paid events report revenue the same way as the banner.
     */
    private void renderAdMobNative(NativeAd nativeAd) {
        try {
            nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    AdjustAdRevenue adRevenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB);
                    adRevenue.setRevenue(((double) adValue.getValueMicros()) / 1000000, adValue.getCurrencyCode());
                    Adjust.trackAdRevenue(adRevenue);
                }
            });
            bannerContainer.removeAllViews();
            View view = inflate(context, LayoutRes.df_ad_smart_ga_view, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.requestLayout();
            bannerContainer.addView(view);
            bindNativeViews(this);
            bodyLayout.removeAllViews();
            headerLayout.removeAllViews();
            actionLayout.removeAllViews();
            footerLayout.removeAllViews();
            descriptionView.setText(nativeAd.getHeadline());
            titleView.setText(nativeAd.getBody());
            actionButton.setText(nativeAd.getCallToAction());
            NativeAdView adView = new NativeAdView(context);
            adView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            com.google.android.gms.ads.nativead.MediaView mediaView = new com.google.android.gms.ads.nativead.MediaView(context);
            bodyLayout.addView(mediaView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView iconView = new ImageView(context);
            headerLayout.addView(iconView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            NativeAd.Image nativeIcon = nativeAd.getIcon();
            // Without an icon drawable, the header is hidden.
            if (nativeIcon != null && nativeIcon.getDrawable() != null) {
                iconView.setImageDrawable(nativeIcon.getDrawable());
                headerLayout.setVisibility(VISIBLE);
                headerLayout.setBackgroundColor(Color.WHITE);
            } else {
                headerLayout.setVisibility(GONE);
            }

            adView.setHeadlineView(descriptionView);
            adView.setMediaView(mediaView);
            adView.setCallToActionView(actionButton);
            adView.setBodyView(titleView);
            adView.setIconView(iconView);
            // Asset views are assigned before setNativeAd so they are known when the ad is bound.
            adView.setNativeAd(nativeAd);
            // A view can have only one parent, so adContainer is detached before it goes inside
            // the NativeAdView, which is then placed in footerLayout.
            ViewGroup parent = (ViewGroup) adContainer.getParent();
            if (parent != null) {
                parent.removeView(adContainer);
            }
            adView.addView(adContainer);
            footerLayout.addView(adView);
            showAdView(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-binds the view fields to the ids inside the given view. Each render inflates a new
     * layout, so this must run after adding it, or the fields would still point at the removed
     * views.
     */
    private void bindNativeViews(View view) {
        footerLayout = view.findViewById(IdRes.root_ad_view);
        headerLayout = view.findViewById(IdRes.native_ad_icon);
        bodyLayout = view.findViewById(IdRes.native_layout_media);
        descriptionView = view.findViewById(IdRes.native_ad_title);
        titleView = view.findViewById(IdRes.native_ad_body); //native_ad_body
        actionButton = view.findViewById(IdRes.native_cta);
        actionLayout = view.findViewById(IdRes.native_adchoice_view);
        adContainer = view.findViewById(IdRes.layout_content_ad);
    }

    /**
     * Destroys the previous Facebook ad, then pulls from the manager: one more pull if the first
     * is null or has no call to action, then up to four more while null, so at most six pulls. A
     * null result fails the network; otherwise the ad is rendered.
     */
    private void pickFbNativeAd(Context context) {
        try {
            if (nativeAd != null) {
                nativeAd.unregisterView();
                nativeAd.destroy();
            }
            nativeAd = nativeAdsManager.nextNativeAd();
            if (nativeAd == null || !nativeAd.hasCallToAction()) {
                nativeAd = nativeAdsManager.nextNativeAd();
            }
            int i = 0;
            while (nativeAd == null && i < 4) {
                i++;
                nativeAd = nativeAdsManager.nextNativeAd();
            }
            if (nativeAd == null) {
                onFbNativeFailed();
            } else {
                renderFbNative(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which maps to false.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
