/*
 * A self-refreshing ad slot that fills itself with one ad taken from a chain of sources. The
 * sources are an AdMob native ad (from NativeAdPreloader or loaded fresh), a Facebook native ad,
 * an AdMob adaptive banner, a Facebook banner, and finally a random house ad. refresh reads unit
 * ids and a network priority from ConfigStore and starts the first source. When a source fails,
 * its on...Error method sets that source's failure flag and starts the next source whose flag is
 * still clear. Each successful path puts its view into bannerLayout and calls showAd, which drops
 * the shimmer. A CountDownTimer built once in setupBanner is restarted by refresh and calls
 * refresh again when it finishes, but only while this view's Activity is the current resumed one;
 * premium or ad-removal preferences hide the view instead.
 */
package com.dalrezo.richads.networking.ads.preload;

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
import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.ads.NativeAdManager;
import com.dalrezo.richads.networking.ads.base.BaseAdLayout;
import com.dalrezo.richads.networking.basesdk.app.OpenApplication;
import com.dalrezo.richads.networking.item.NativeAdItem;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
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
 * Ad slot view that writes to fields from BaseAdLayout (context, screenWidth, the shimmer and slot
 * views, the native ad holders, adView, targetPackage). Every load path overwrites them, so the
 * views they point at belong to whichever source bound last.
 */
public class FlexibleBannerPre extends BaseAdLayout {

    public String logTag = "FlexibleBanner";
    /**
     * Value of the XML attribute flag, default 1. It is appended to the banner click event name,
     * so flag 3 logs AdRemoteKeys.bannerEvent followed by 3.
     */
    public int adFlag = 1;

    /**
     * One flag per ad source. All are cleared at the start of refresh, each source sets its own
     * flag when it fails, and the error handlers read them to choose the next untried source.
     */
    public boolean admobBannerFailed = false, admobNativeFailed = false, fbNativeFailed = false,
            fbBannerFailed = false, houseAdFailed = false;
    /**
     * Screen width in dp, set once in setupBanner and used only for the adaptive AdMob banner
     * size.
     */
    public int screenWidthDp;
    public AdView admobBannerView;
    public LinearLayout bannerLayout;
    public String admobBannerUnitId, admobNativeUnitId;
    /**
     * Built once in setupBanner and restarted by refresh; its onFinish is what makes the slot
     * refresh periodically.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set true on start and on each tick, and false on finish or when a tick cancels the
     * countdown; refresh reads it to cancel a running countdown before starting it again.
     */
    public boolean timerRunning = false;
    /**
     * Wall-clock milliseconds of the last Facebook native manager load or AdMob banner load, taken
     * from Date.getTime.
     */
    public long lastLoadTime;

    /**
     * Only this constructor skips setAttributes, so adFlag stays at 1.
     */
    public FlexibleBannerPre(Context context) {
        super(context);
        setupBanner();
    }

    /**
     * XML constructor: reads the flag attribute before setupBanner starts the first load, so the
     * first banner click event already carries it.
     */
    public FlexibleBannerPre(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
        setupBanner();
    }

    public FlexibleBannerPre(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributes(attrs);
        setupBanner();
    }

    /**
     * Anchored adaptive size for the current orientation, based on screenWidthDp. The SDK picks
     * the height from the width, so wider screens get taller banners.
     */
    private AdSize getAdSize() {
        AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, screenWidthDp);
        Log.d(logTag, "getAdSize: " + size.getHeight());
        return size;
    }

    /**
     * Reads an integer from the res-auto namespace and falls back to 1 when the attribute is
     * absent; attrs itself must be non-null.
     */
    public void setAttributes(AttributeSet attrs) {
        adFlag = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "flag", 1);
    }

    /**
     * Clears the shimmer and any bound ad and collapses the view. refresh can make it visible
     * again later, since it re-shows a GONE view when house ads are allowed.
     */
    public void hideAd() {
        Log.d(logTag, "hideAd: ");
        hideShimmer();
        if (bannerLayout != null) {
            bannerLayout.removeAllViews();
        }
        setVisibility(GONE);
    }

    /**
     * Runs once from each constructor. It measures the screen, builds the countdown and inflates
     * the base layout, then starts the first refresh; premium or ad-removal users get a hidden
     * view and no timer.
     */
    public void setupBanner() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // screenWidth comes from BaseAdLayout and holds the raw pixel width.
            screenWidth = displayMetrics.widthPixels;
            // Width in dp for the adaptive banner, for example 1080 px at density 2.625 gives 411
            // dp. screenWidth keeps the raw pixel width.
            screenWidthDp = (int) (screenWidth / displayMetrics.density);

            setBackgroundColor(Color.WHITE);
            if (AppPreferences.isPremium() || AppPreferences.isRemoveAd()) {
                hideAd();
                return;
            }

            // Refresh interval in seconds from remote config, defaulting to
            // AdConfig.cooldownSeconds. For example, 30 gives a 30000 ms countdown that ticks
            // every 2000 ms.
            int refreshTime = ConfigStore.getInstance().getInt(AdRemoteKeys.nativeTimeReload, AdConfig.cooldownSeconds);

            countDownTimer = new CountDownTimer(refreshTime * 1000, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick re-checks that this view's Activity is the current resumed one and
                    // that house ads are allowed. If not, the countdown is cancelled, so onFinish
                    // never runs and no refresh happens until refresh is called again. With a
                    // non-Activity context nothing is checked.
                    timerRunning = true;
                    if (getContext() instanceof Activity) {
                        if (((Activity) getContext()).equals(OpenApplication.getActivity()) && OpenApplication.isResumed() && HouseAdUtils.canShowHouseAd(context)) {
                            Log.d(logTag, "onTick: activity.showed()");
                        } else {
                            timerRunning = false;
                            countDownTimer.cancel();
                            Log.d(logTag, "onTick: activity.isDestroyed()");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // The same three conditions gate the next refresh. With a non-Activity context
                    // the countdown ends without refreshing, so automatic reloads only happen for
                    // views created with an Activity.
                    timerRunning = false;
                    Log.d(logTag, "onFinish:");
                    if (getContext() instanceof Activity) {
                        if (((Activity) getContext()).equals(OpenApplication.getActivity()) && OpenApplication.isResumed() && HouseAdUtils.canShowHouseAd(context)) {
                            Log.d(logTag, "onFinish: activity.showed()");
                            refresh();
                        } else {
                            Log.d(logTag, "onFinish: activity.isDestroyed()");
                        }
                    }
                }
            };

            // Must run before refresh: refresh and all load paths use bannerLayout and
            // shimmerLayout, which are only looked up here.
            inflateBaseLayout();
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the base banner layout attached to this view, caches the shimmer container and the
     * banner container, and starts the shimmer as a placeholder until an ad binds.
     */
    public final void inflateBaseLayout() {
        RelativeLayout.inflate(context, LayoutRes.base_layout_banner, this);
        shimmerLayout = findViewById(IdRes.shimmer_view_container);
        bannerLayout = findViewById(IdRes.layout_banner_base);
        shimmerLayout.startShimmer();
    }

    public final void refresh() {
        // Re-shows a view that hideAd collapsed, with the shimmer as placeholder. This only
        // happens when house ads are allowed and the user is not premium and has not removed ads.
        if (HouseAdUtils.canShowHouseAd(context) && !AppPreferences.isPremium() && !AppPreferences.isRemoveAd() && getVisibility() == GONE) {
            setVisibility(VISIBLE);
            if (mediaLayout != null) {
                mediaLayout.setBackgroundColor(Color.WHITE);
            }
            showShimmer();
        }

        if (AppPreferences.isPremium() || AppPreferences.isRemoveAd()) {
            hideAd();
            return;
        }
        // Every refresh starts the whole fallback chain again, so a source that failed last time
        // is tried again.
        admobBannerFailed = admobNativeFailed = fbNativeFailed = fbBannerFailed = houseAdFailed = false;
        // An empty remote string falls back to the built-in AdConfig unit id; the same rule
        // applies to the native unit id below.
        admobBannerUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.gadBannerGlobal, AdConfig.bannerAdUnitId);
        if (TextUtils.isEmpty(admobBannerUnitId)) {
            admobBannerUnitId = AdConfig.bannerAdUnitId;
        }
        admobNativeUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.gadNtGlobal3, AdConfig.nativeAdUnitId);
        if (TextUtils.isEmpty(admobNativeUnitId)) {
            admobNativeUnitId = AdConfig.nativeAdUnitId;
        }

        // The priority is compared against ordinals of AdConfig.AdNetwork, so it selects which
        // source starts the chain.
        int priority = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
        Log.d(logTag, "refresh: netPriority " + priority);
        if (priority == AdConfig.AdNetwork.NO_NET.ordinal()) {
            hideAd();
        } else {
            // When canShowHouseAd reports false, the house ad path is taken at once and refresh
            // returns here, before the countdown below. No timer-driven refresh follows from this
            // call.
            if (!HouseAdUtils.canShowHouseAd(getContext())) {
                showHouseAd();
                return;
            }
            // Both AdMob priorities start with the native ad. The four Facebook priorities start
            // with the Facebook native ad, and any other value goes straight to a house ad.
            if (priority == AdConfig.AdNetwork.GAD_NET.ordinal() || priority == AdConfig.AdNetwork.GAD_NO_INTERSTITIAL.ordinal()) {
                loadAdmobNative();
            } else if (priority == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal() || priority == AdConfig.AdNetwork.FB_NET.ordinal() || priority == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal() || priority == AdConfig.AdNetwork.FB_NO_INTERSTITIAL.ordinal()) {
                loadFbNativeOrFallback();
            } else {
                showHouseAd();
            }
        }

        // Runs after whichever load was started above, so the countdown begins while that load is
        // still pending. The condition is false only when all three of these flags were set during
        // this refresh, since they are cleared before its loads start.
        if (!admobBannerFailed || !fbNativeFailed || !houseAdFailed) {
            Log.d(logTag, "refreshAd: countDownTimer");
            if (timerRunning) {
                countDownTimer.cancel();
            }
            timerRunning = true;
            countDownTimer.start();
        }
    }

    /**
     * Common success step for all sources: removes the placeholder, shows the view, and restyles
     * the CTA button if the bound layout has one. AdMob and Facebook banners leave ctaButton
     * pointing at earlier views.
     */
    public void showAd(boolean isHouseAd) {
        hideShimmer();
        setVisibility(VISIBLE);
        if (ctaButton != null) {
            ctaButton.setBackgroundResource(DrawableRes.material_btn_cta);
        }
    }

    // ------------------------------------------------------------
    // Native admob

    public final void loadAdmobNative() {
        // First AdMob step. It reuses a preloaded native ad when NativeAdPreloader reports one,
        // and otherwise requests one from the network; any failure goes to onGadNativeError.
        try {
            long preTime = (new Date()).getTime();
            // A missing unit id or a disabled remote live switch fails at once. This runs the
            // fallback chain synchronously, before refresh reaches its timer check.
            if (TextUtils.isEmpty(admobNativeUnitId) || !ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadNtGlobalLive, true)) {
                onGadNativeError();
                return;
            }

            // The preloader is used only when hasAvailableAds returns exactly 1.
            if (NativeAdPreloader.getInstance().hasAvailableAds(context, false) == 1) {
                NativeAdItem nativeAdItem = NativeAdPreloader.getInstance().getNativeAd(context, false);
                if (nativeAdItem != null) {
                    long preTime2 = (new Date()).getTime();

                    admobNativeAd = nativeAdItem.getNativeAd();
                    // A preloaded ad without a headline is not bound; the method then falls
                    // through to a fresh network request.
                    if (admobNativeAd != null && admobNativeAd.getHeadline() != null) {
                        bindAdmobNativeAd(admobNativeAd);
                        Log.d(logTag, "loadAdA: manager");
                        return;
                    }
                }
            }

            final AdLoader adLoader = new AdLoader.Builder(context, admobNativeUnitId)
                    .forNativeAd(nativeAd -> {
                        long postTime = (new Date()).getTime();
                        NativeAdPreloader.getInstance().addItem(context, nativeAd);

                        admobNativeAd = nativeAd;
                        bindAdmobNativeAd(admobNativeAd);
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            try {
                                // Wrapped in try because onGadNativeError can start further loads
                                // and bind views from inside this SDK callback.
                                onGadNativeError();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            // Native clicks are counted under the rect native event name,
                            // independent of adFlag.
                            FirebaseAnalytics.getInstance(context).logEvent(AdRemoteKeys.rectNativeEvent, null);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }
                    })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
            onGadNativeError();
        }
    }

    /**
     * Builds the AdMob native ad UI inside bannerLayout and registers its asset views. If the
     * hosting Activity is already destroyed, the ad is destroyed instead and nothing is shown.
     */
    public final void bindAdmobNativeAd(NativeAd ad) {
        try {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                ad.destroy();
                return;
            }
            ad.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    AdjustAdRevenue revenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB);
                    // getValueMicros is in millionths of the currency unit, so 1500 micros is
                    // reported to Adjust as 0.0015 in the given currency.
                    revenue.setRevenue(adValue.getValueMicros() / 1000000d, adValue.getCurrencyCode());
                    Adjust.trackAdRevenue(revenue);
                }
            });

            bannerLayout.removeAllViews();
            View view = RelativeLayout.inflate(context, LayoutRes.df_ad_smart_ga_view, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.requestLayout();
            bannerLayout.addView(view);
            // Re-resolves the slot views from the layout just inflated, so the fields below refer
            // to this ad's views rather than those of an earlier one.
            bindAdViews(this);

            // Clears the slots so views from an earlier bind do not stay next to this ad's media
            // and icon views.
            mediaLayout.removeAllViews();
            headerLayout.removeAllViews();
            footerLayout.removeAllViews();
            bodyLayout.removeAllViews();

            titleText.setText(ad.getHeadline());
            bodyText.setText(ad.getBody());
            ctaButton.setText(ad.getCallToAction());

            NativeAdView adv = new NativeAdView(context);
            adv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            com.google.android.gms.ads.nativead.MediaView mediaView = new com.google.android.gms.ads.nativead.MediaView(context);
            mediaLayout.addView(mediaView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            ImageView iconView = new ImageView(context);
            headerLayout.addView(iconView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            NativeAd.Image icon = ad.getIcon();
            // The header slot is shown only when the ad has an icon drawable; otherwise it is
            // collapsed.
            if (icon != null && icon.getDrawable() != null) {
                iconView.setImageDrawable(icon.getDrawable());
                headerLayout.setVisibility(VISIBLE);
                headerLayout.setBackgroundColor(Color.WHITE);
            } else {
                headerLayout.setVisibility(GONE);
            }

            adv.setHeadlineView(titleText);
            adv.setMediaView(mediaView);
            adv.setCallToActionView(ctaButton);
            adv.setBodyView(bodyText);
            adv.setIconView(iconView);
            // setNativeAd comes after all asset views are set, so the SDK sees the headline,
            // media, CTA, body and icon views when it binds the ad.
            adv.setNativeAd(ad);

            // A view can have only one parent, and addView throws IllegalStateException if it
            // still has one. So rootLayout is detached before it is nested inside the
            // NativeAdView.
            ViewGroup parent = (ViewGroup) rootLayout.getParent();

            if (parent != null) {
                parent.removeView(rootLayout);
            }

            adv.addView(rootLayout);

            // The NativeAdView, now holding rootLayout, goes into bodyLayout, so the whole content
            // area sits inside the SDK wrapper.
            bodyLayout.addView(adv);
            showAd(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ------------------------------------------------------------
    // Native facebook

    public final void loadFbNative() {
        // Loads the Facebook native ad either through its own NativeAdsManager or from the shared
        // NativeAdManager. Either way it ends in loadNextFbNative on success or onFbNativeError on
        // failure.
        try {
            long preTime = (new Date()).getTime();
            String placementId = ConfigStore.getInstance().getString(AdRemoteKeys.fanNtSplash, AdConfig.fbNativePlacementId);
            if (TextUtils.isEmpty(placementId)) {
                placementId = AdConfig.fbNativePlacementId;
            }

            // The live switch is checked after the placement id is read, so a disabled switch
            // fails before any SDK call.
            if (!ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanNtSplashLive, true)) {
                onFbNativeError();
                return;
            }

            int loadState = NativeAdManager.getInstance().getLoadState();
            // In any load state other than 2, this view requests one ad itself. After that load
            // succeeds, it also triggers the shared NativeAdManager load.
            if (loadState != 2) {
                Log.d(logTag, "FL1:");
                nativeAdsManager = new NativeAdsManager(context, placementId, 1);
                nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                    @Override
                    public void onAdsLoaded() {
                        Log.d(logTag, "FL onAdsLoaded: ");
                        lastLoadTime = (new Date()).getTime();
                        loadNextFbNative(context);

                        NativeAdManager.getInstance().loadNativeAds(context, null);
                    }

                    @Override
                    public void onAdError(AdError adError) {
                        Log.d(logTag, "FL onAdError: " + adError.getErrorMessage());
                        onFbNativeError();
                    }
                });
                nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
            } else {
                Log.d(logTag, "FL2: ");
                // In state 2, the shared manager's NativeAdsManager is used only if it reports
                // isLoaded; otherwise this counts as a Facebook native failure.
                nativeAdsManager = NativeAdManager.getInstance().loadNativeAds(context, null);
                if (nativeAdsManager != null && nativeAdsManager.isLoaded()) {
                    Log.d(logTag, "FL2: nativeLoaded");
                    loadNextFbNative(context);
                } else {
                    Log.d(logTag, "FL3:");
                    onFbNativeError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFbNativeError();
        }
    }

    /**
     * Gated by the Facebook banner live key, not the native one. When that key is off, the chain
     * skips the Facebook native ad and moves to the next source.
     */
    public final void loadFbNativeOrFallback() {
        if (!ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanBannerGlobalLive, true)) {
            onFbNativeError();
            return;
        }

        loadFbNative();
    }

    /**
     * Facebook banner source, 90 dp tall. If no remote placement id is set, it loads with an empty
     * id, and any error or exception goes to onFbBannerError.
     */
    public final void loadFbBanner() {
        String fbPlacementBanner = "";
        try {
            fbPlacementBanner = ConfigStore.getInstance().getString(AdRemoteKeys.fanBannerGlobal, "");
            if (TextUtils.isEmpty(fbPlacementBanner)) {
                fbPlacementBanner = "";
            }

            if (!ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanBannerGlobalLive, true)) {
                onFbBannerError();
                return;
            }

            // adView is the BaseAdLayout field and is replaced on every call; the listener below
            // reads the field, not this local instance.
            adView = new com.facebook.ads.AdView(context, fbPlacementBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                    .withAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, com.facebook.ads.AdError adError) {
                            onFbBannerError();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                // Only adds adView if the field still holds a view when the load
                                // completes.
                                if (adView != null) {
                                    bannerLayout.removeAllViews();
                                    adView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                                    adView.requestLayout();
                                    bannerLayout.addView(adView);
                                    showAd(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFbBannerError();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    })
                    .build();
            adView.loadAd(loadAdConfig);
        } catch (Exception e) {
            e.printStackTrace();
            onFbBannerError();
        }
    }

    /**
     * AdMob banner source sized by getAdSize. It uses the unit id resolved in refresh, so it
     * depends on refresh having run first.
     */
    public final void loadAdmobBanner() {
        try {
            long preTime = (new Date()).getTime();

            if (!ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadBannerGlobalLive, true)) {
                onAdmobBannerError();
                return;
            }

            // A new AdView is created for each load, so an earlier banner stays in bannerLayout
            // until this one loads and replaces it.
            admobBannerView = new AdView(context);
            admobBannerView.setAdSize(getAdSize());
            admobBannerView.setAdUnitId(admobBannerUnitId);
            admobBannerView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    AdjustAdRevenue revenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB);
                    revenue.setRevenue(adValue.getValueMicros() / 1000000d, adValue.getCurrencyCode());
                    Adjust.trackAdRevenue(revenue);
                }
            });
            admobBannerView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Click event name is the banner event key plus adFlag, letting several
                    // banners on one screen be told apart.
                    FirebaseAnalytics.getInstance(context).logEvent(AdRemoteKeys.bannerEvent + adFlag, null);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    onAdmobBannerError();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        lastLoadTime = (new Date()).getTime();

                        if (admobBannerView != null) {
                            Log.d(logTag, "onAdLoaded: ");
                            bannerLayout.removeAllViews();
                            admobBannerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                            admobBannerView.requestLayout();
                            bannerLayout.addView(admobBannerView);
                            Log.d(logTag, "onAdLoaded:2");
                            showAd(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onAdmobBannerError();
                    }
                }
            });

            // The request is sent only while the view is not already loading and context is set.
            if (!admobBannerView.isLoading() && context != null) {
                admobBannerView.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onAdmobBannerError();
        }
    }

    /**
     * Last source in the chain. It shows a random entry from HouseAdCatalog with an install or
     * open button; an empty catalog or any exception ends in onHouseAdError.
     */
    public final void showHouseAd() {
        long currentTime = (new Date()).getTime();

        Random random = new Random();
        if (HouseAdCatalog.houseAds.isEmpty()) {
            onHouseAdError();
            return;
        }

        try {
            bannerLayout.removeAllViews();
            View view = RelativeLayout.inflate(context, LayoutRes.df_ad_fb_view, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.requestLayout();
            bannerLayout.addView(view);
            bindAdViews(this);

            // nextInt(size) returns 0 to size minus 1, so every catalog entry can be picked; three
            // entries give indexes 0, 1 or 2.
            HouseAd houseAd = HouseAdCatalog.houseAds.get(random.nextInt(HouseAdCatalog.houseAds.size()));
            targetPackage = houseAd.getPackageName();

            HouseAdImageLoader imageLoader = new HouseAdImageLoader(context);
            // Decides both the button text and what a click does.
            final boolean installed = isPackageInstalled(targetPackage);

            String buttonText;
            if (installed) {
                buttonText = context.getString(StringRes.open_app);
            } else {
                // Values 0, 1 and 2 give distinct texts, while 3 and 4 both fall to default. So
                // install_app is chosen 2 times in 5 and each other text 1 time in 5.
                switch (random.nextInt(5)) {
                    case 0:
                        buttonText = context.getString(StringRes.get_it_now);
                        break;
                    case 1:
                        buttonText = context.getString(StringRes.free_install);
                        break;
                    case 2:
                        buttonText = context.getString(StringRes.try_it_now);
                        break;
                    default:
                        buttonText = context.getString(StringRes.install_app);
                        break;
                }
            }

            mediaLayout.removeAllViews();
            headerLayout.removeAllViews();
            footerLayout.removeAllViews();

            titleText.setText(houseAd.getTitle());
            String body = houseAd.getBody();
            // An empty body collapses the body view instead of showing blank space.
            if (!TextUtils.isEmpty(body)) {
                bodyText.setText(body);
            } else {
                bodyText.setVisibility(GONE);
            }
            ctaButton.setText(buttonText);

            ImageView mediaView = new ImageView(context);
            ImageView coverImage = new ImageView(context);

            mediaView.setScaleType(ImageView.ScaleType.FIT_XY);

            mediaLayout.addView(mediaView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The header slot shows the app icon, while the media slot shows the banner image.
            headerLayout.addView(coverImage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            headerLayout.setVisibility(VISIBLE);
            headerLayout.setBackgroundColor(Color.WHITE);

            mediaLayout.setVisibility(VISIBLE);

            String iconUrl = houseAd.getIconUrl();
            String banner = houseAd.getBannerUrl();
            String activityName = houseAd.getActivityName();

            if (!TextUtils.isEmpty(iconUrl)) {
                try {
                    // Loads the icon URL with rich_icon_default as placeholder; if load throws,
                    // the default icon is set directly.
                    imageLoader.load(coverImage, iconUrl, DrawableRes.rich_icon_default);
                } catch (Exception e) {
                    e.printStackTrace();
                    coverImage.setImageResource(DrawableRes.rich_icon_default);
                }
            } else {
                coverImage.setImageResource(DrawableRes.rich_icon_default);
            }

            if (!TextUtils.isEmpty(banner)) {
                try {
                    imageLoader.load(mediaView, banner, DrawableRes.rich_smart_banner);
                } catch (Exception e) {
                    e.printStackTrace();
                    mediaView.setImageResource(DrawableRes.rich_smart_banner);
                }
            } else {
                // The built-in banner is centered rather than stretched, replacing the FIT_XY set
                // earlier.
                mediaView.setImageResource(DrawableRes.rich_smart_banner);
                mediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // The listener reads the targetPackage field at click time, so a later showHouseAd on
            // this view changes where an older listener leads.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An installed app with a known activity name is opened through an explicit
                    // MAIN intent. Otherwise a store link is opened, built from the
                    // powerads_link_googleplay string with the package name appended.
                    if (installed && !TextUtils.isEmpty(activityName)) {
                        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                        ComponentName componentName = new ComponentName(targetPackage, activityName);
                        launchIntent.setComponent(componentName);
                        context.startActivity(launchIntent);

                        FirebaseAnalytics.getInstance(context).logEvent("INHOUSE_OPEN_APP", null);
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(StringRes.powerads_link_googleplay) + targetPackage)));
                        FirebaseAnalytics.getInstance(context).logEvent("INHOUSE_CLICK", null);
                    }
                }
            };

            ctaButton.setOnClickListener(clickListener);
            // The CTA button and the whole content area share the listener, so a tap anywhere on
            // the ad acts the same.
            rootLayout.setOnClickListener(clickListener);

            showAd(true);
        } catch (Exception e) {
            e.printStackTrace();
            onHouseAdError();
        }
    }

    // Fallback chain: each failure tries the next source that has not failed yet, ending with the house ad.
    public final void onFbNativeError() {
        Log.d(logTag, "FL1: onFbLoadNativeError");
        fbNativeFailed = true;
        if (!admobNativeFailed) {
            loadAdmobNative();
        } else if (!admobBannerFailed) {
            loadAdmobBanner();
        } else if (!fbBannerFailed) {
            loadFbBanner();
        } else {
            showHouseAd();
        }
    }

    /**
     * Callers reach loadFbBanner only after fbNativeFailed is already set, so this handler never
     * retries the Facebook native ad.
     */
    public final void onFbBannerError() {
        fbBannerFailed = true;
        if (!admobNativeFailed) {
            loadAdmobNative();
        } else if (!admobBannerFailed) {
            loadAdmobBanner();
        } else {
            showHouseAd();
        }
    }

    /**
     * Example with an AdMob priority where every source fails: native AdMob, then Facebook native,
     * then AdMob banner, then Facebook banner via onAdmobBannerError, then the house ad via
     * onFbBannerError. With an empty catalog, onHouseAdError hides the view.
     */
    public final void onGadNativeError() {
        admobNativeFailed = true;
        if (!fbNativeFailed) {
            loadFbNativeOrFallback();
        } else if (!admobBannerFailed) {
            loadAdmobBanner();
        } else if (!fbBannerFailed) {
            loadFbBanner();
        } else {
            showHouseAd();
        }
    }

    /**
     * Callers reach loadAdmobBanner only after admobNativeFailed is set, so AdMob native is not
     * retried from here.
     */
    public final void onAdmobBannerError() {
        admobBannerFailed = true;
        if (!fbNativeFailed) {
            loadFbNativeOrFallback();
        } else if (!fbBannerFailed) {
            loadFbBanner();
        } else {
            showHouseAd();
        }
    }

    /**
     * End of the chain: if no house ad can be shown either, the slot is emptied and collapsed
     * rather than left on the shimmer.
     */
    public final void onHouseAdError() {
        Log.d(logTag, "onHouseAdLoadError: ");
        houseAdFailed = true;
        hideAd();
    }

    /**
     * Binds facebookNativeAd, which loadNextFbNative has just set, into the Facebook layout. A
     * null ad or any exception hands over to onFbNativeError.
     */
    public final void bindFbNativeAd(Context context) {
        try {
            if (this.facebookNativeAd == null) {
                onFbNativeError();
                return;
            }
            bannerLayout.removeAllViews();
            View view = RelativeLayout.inflate(this.context, LayoutRes.df_ad_fb_view, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.requestLayout();
            bannerLayout.addView(view);
            bindAdViews(this);

            headerLayout.removeAllViews();
            footerLayout.removeAllViews();

            AdOptionsView adOptionsView = new AdOptionsView(context, facebookNativeAd, null);
            // The AdOptionsView is inserted at index 0 so it comes before any other footer child.
            footerLayout.addView(adOptionsView, 0);
            titleText.setText(facebookNativeAd.getAdvertiserName());
            ctaButton.setText(facebookNativeAd.getAdCallToAction());
            // Only the CTA button is registered as clickable, so taps on the title or body do not
            // open the ad.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(ctaButton);

            if (bodyText != null) {
                bodyText.setText(facebookNativeAd.getAdBodyText());
            }

            MediaView icon = new MediaView(context);
            MediaView media = new MediaView(context);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            headerLayout.addView(icon, params);
            if (mediaLayout != null) {
                mediaLayout.removeAllViews();
                mediaLayout.addView(media, params);
            }

            // The SDK fills the media and icon MediaViews itself when the ad is registered, so no
            // images are set here.
            facebookNativeAd.registerViewForInteraction(ctaButton, media, icon, clickableViews);

            showAd(false);
        } catch (Exception e) {
            onFbNativeError();
            e.printStackTrace();
        }
    }

    /**
     * Installed means getPackageInfo succeeds; NameNotFoundException is turned into false, and any
     * other exception propagates to the caller.
     */
    public final boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Looks up the slot views by id anywhere under root. It is called right after each layout is
     * inflated, so the fields point at that layout's views.
     */
    public final void bindAdViews(View root) {
        bodyLayout = root.findViewById(IdRes.root_ad_view);
        headerLayout = root.findViewById(IdRes.native_ad_icon);
        mediaLayout = root.findViewById(IdRes.native_layout_media);
        titleText = root.findViewById(IdRes.native_ad_title);
        bodyText = root.findViewById(IdRes.native_ad_body);
        ctaButton = root.findViewById(IdRes.native_cta);
        footerLayout = root.findViewById(IdRes.native_adchoice_view);
        rootLayout = root.findViewById(IdRes.layout_content_ad);
    }

    /**
     * Releases the previous Facebook native ad, then takes the next one from nativeAdsManager and
     * binds it. If no ad can be obtained, it fails over to onFbNativeError.
     */
    public final void loadNextFbNative(Context context) {
        try {
            // The old ad is unregistered before it is destroyed, so its views stop forwarding
            // clicks to a released ad.
            if (facebookNativeAd != null) {
                facebookNativeAd.unregisterView();
                facebookNativeAd.destroy();
            }

            facebookNativeAd = this.nativeAdsManager.nextNativeAd();
            // A null ad or one without a call to action is replaced once. The replacement is not
            // checked for a call to action again.
            if (facebookNativeAd == null || !facebookNativeAd.hasCallToAction()) {
                facebookNativeAd = this.nativeAdsManager.nextNativeAd();
            }
            int count = 0;
            // Up to four more attempts while the ad is still null. In the worst case nextNativeAd
            // is called six times: two above and four here.
            while (facebookNativeAd == null && count < 4) {
                ++count;
                facebookNativeAd = nativeAdsManager.nextNativeAd();
            }
            if (facebookNativeAd == null) {
                onFbNativeError();
                return;
            }
            bindFbNativeAd(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
