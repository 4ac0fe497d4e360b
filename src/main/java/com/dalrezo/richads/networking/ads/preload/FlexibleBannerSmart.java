/*
 * Fills a banner slot from a chain of ad sources: a Google banner, a Google native ad, a Facebook
 * native ad, a Facebook banner, and finally a random in-house ad from a local catalog. refreshAd
 * reads remote config to pick the first source. Each source reports failure to its own on...Failed
 * handler, which records that source in a shared flag and starts the next unmarked one. A source
 * that succeeds swaps its view into layoutBanner and calls showAdView, which hides the loading
 * shimmer. A CountDownTimer built in initAds calls refreshAd again after the configured interval,
 * but only while the hosting activity is current, resumed and online and no Google banner view
 * exists.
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
import com.dalrezo.richads.DrawableRes;
import com.dalrezo.richads.IdRes;
import com.dalrezo.richads.LayoutRes;
import com.dalrezo.richads.StringRes;
import com.dalrezo.richads.networking.ads.NativeAdManager;
import com.dalrezo.richads.networking.ads.ConfigStore;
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

public class FlexibleBannerSmart extends BaseAdLayout {
    private String bannerAdUnitId;
    private String nativeAdUnitId;
    private LinearLayout layoutBanner;
    private AdView admobBannerView;
    private CountDownTimer refreshTimer;
    /**
     * Waterfall flags, together with fbNativeFailed further down. Each is set only by its own
     * failure handler and is never cleared in this class, so on a later refresh a failure moves
     * past sources that are already marked.
     */
    private boolean admobNativeTried = false;
    private boolean admobBannerTried = false;
    private boolean fbBannerFailed = false;

    private long lastLoadTime;
    /**
     * Set when the in-house catalog is empty or its view throws. refreshAd restarts the timer only
     * while at least one of this, admobBannerTried or fbNativeFailed is still false.
     */
    private boolean houseAdFailed = false;
    /**
     * Suffix for the Google banner click event name. It is 1 unless the layout XML sets the flag
     * attribute; for example, flag 2 logs bannerEvent followed by 2.
     */
    private int adFlag = 1;

    /**
     * Code-only constructor: no attributes are read, so adFlag keeps its default of 1 when initAds
     * starts loading.
     */
    public FlexibleBannerSmart(Context context) {
        super(context);
        initAds();
    }

    public FlexibleBannerSmart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setAttributes runs before initAds so adFlag is already in place when the first load
        // starts.
        setAttributes(attrs);
        initAds();
    }

    public FlexibleBannerSmart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributes(attrs);
        initAds();
    }

    public void setAttributes(AttributeSet attrs) {
        // Reads the integer attribute flag from the app's res-auto namespace; a missing attribute
        // yields 1. attrs must be non-null, since it is dereferenced directly.
        adFlag = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto","flag",1);
    }

    /**
     * Screen width in dp, set by initAds and read by getAdSize for the Google banner width.
     */
    int adWidth;

    /**
     * Pairs adWidth with a fixed height of 90. On a screen 392 dp wide this requests a 392 by 90
     * banner.
     */
    private AdSize getAdSize() {
        AdSize adSize = new AdSize(adWidth, 90);

        // This is the ad size with the width specified in dp.
        Log.d(logTag,adWidth+"getAdSize: "+adSize.getHeight());
        return adSize;
    }

    /**
     * Hides the shimmer, drops whatever ad view is in layoutBanner and collapses the whole slot
     * with GONE. layoutBanner is null when initAds returned early for premium users, hence the
     * check.
     */
    @Override
    public void hideAd() {
        Log.d(logTag,"hideAd: ");
        hideShimmer();
        if(layoutBanner != null){
            layoutBanner.removeAllViews();
        }
        setVisibility(GONE);
    }

    /**
     * True while refreshTimer is counting. refreshAd cancels a running countdown before starting
     * it again, and onTick and onFinish clear the flag.
     */
    boolean timerRunning = false;

    /**
     * Sets up sizing, the reload timer and the base layout, then starts the first load. Premium or
     * ad-free users get hideAd and an early return, so refreshTimer stays null and the base layout
     * is never inflated. Any exception is only printed.
     */
    public void initAds() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager  =  (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            // adWidth is the screen width converted to dp.
            screenWidth = displayMetrics.widthPixels;
            float density  = displayMetrics.density;
            float dpWidth  = screenWidth / density;
            // Worked example: 1080 px at density 2.75 gives 392.7, which the int cast truncates to
            // 392 dp.
            adWidth = (int) dpWidth;

            this.setBackgroundColor(Color.WHITE);
            if (AppPreferences.isPremium() || AppPreferences.isRemoveAd()) {
                hideAd();
                return;
            }
            // Reload interval in seconds from remote config, falling back to
            // AdConfig.cooldownSeconds. The timer counts that many seconds, converted to
            // milliseconds, and ticks every 2 seconds.
            int adTimeReload = ConfigStore.getInstance().getInt(AdRemoteKeys.nativeTimeReload,AdConfig.cooldownSeconds);
            refreshTimer = new CountDownTimer(adTimeReload * 1000, 2000) {
                public void onTick(long millisUntilFinished) {
                    timerRunning = true;
                    // onTick acts only when the context is an Activity. If that activity is not
                    // the one OpenApplication reports, is not resumed, or the device is offline,
                    // the countdown is cancelled, so onFinish never fires and no reload happens.
                    if(getContext() instanceof Activity){
                        if (
                                ((Activity) getContext()).equals(OpenApplication.getActivity()) &&
                                        OpenApplication.isResumed() &&
                                        HouseAdUtils.isConnected(context)) {
                            Log.d(logTag,"onTick: activity.showed()");
                        }
                        else{
                            timerRunning = false;
                            refreshTimer.cancel();
                            Log.d(logTag,"onTick: activity.isDestroyed()");
                        }
                    }
                }

                public void onFinish() {
                    timerRunning = false;
                    Log.d(logTag,"onFinish:");
                    // The reload needs the same activity, resume and network checks, plus
                    // admobBannerView being null. Once a Google banner view has been created in
                    // this instance, the countdown no longer calls refreshAd.
                    if(getContext() instanceof Activity){
                        if (
                                ((Activity) getContext()).equals(OpenApplication.getActivity()) &&
                                        OpenApplication.isResumed() &&
                                        HouseAdUtils.isConnected(context) &&
                                        admobBannerView == null) {
                            Log.d(logTag,"onFinish: activity.showed()");
                            refreshAd();
                        }
                        else{
                            Log.d(logTag,"onFinish: activity.isDestroyed()");
                        }
                    }
                }
            };

            // The base layout must exist before refreshAd, because every loader and hideAd write
            // into layoutBanner.
            inflateBaseLayout();
            refreshAd();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tries a Google native ad: first a preloaded one from NativeAdPreloader, otherwise a fresh
     * AdLoader request. A disabled remote switch, an empty unit id, a load error or an exception
     * all end in onGadNativeFailed. Success does not set admobNativeTried.
     */
    private void loadGadNative() {
        try {
            long timeNow = new Date().getTime();

            if (!TextUtils.isEmpty(nativeAdUnitId)
                    && ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadNtGlobalLive, true)) {

                // Only an availability result of exactly 1 takes the cached path. A cached item
                // that is null, or whose ad is null or has no headline, falls through to a network
                // request.
                if (NativeAdPreloader.getInstance().hasAvailableAds(context,false) == 1) {
                    NativeAdItem item = NativeAdPreloader.getInstance().getNativeAd(context,false);
                    if(item != null){
                        timeNow = new Date().getTime();
                        admobNativeAd = item.getNativeAd();
                        if (admobNativeAd != null && admobNativeAd.getHeadline() != null) {
                            bindGadNativeAd(admobNativeAd);
                            Log.d(logTag,"loadAdA: manager");
                            return;
                        }
                    }
                }

                AdLoader adLoader = new AdLoader.Builder(context, this.nativeAdUnitId)
                        .forNativeAd(ad -> {
                            new Date().getTime();
                            // A freshly loaded ad is handed to the preloader and also bound into
                            // this view.
                            NativeAdPreloader.getInstance().addItem(context, ad);
                            admobNativeAd = ad;
                            bindGadNativeAd(ad);
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                // Clicks on the native ad are logged to Firebase under
                                // rectNativeEvent.
                                FirebaseAnalytics.getInstance(context)
                                        .logEvent(AdRemoteKeys.rectNativeEvent, null);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                try {
                                    // A load error hands off to onGadNativeFailed, which marks
                                    // this source as tried and picks the next one.
                                    onGadNativeFailed();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }
                        })
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());

            } else {
                onGadNativeFailed();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            onGadNativeFailed();
        }
    }


    /**
     * Loads one Facebook native ad from the splash placement, or reuses the shared
     * NativeAdManager's ads when its load state is 2. A disabled switch, a load error, a failed
     * reuse check or an exception goes to onFbNativeFailed.
     */
    private void loadFbNative() {
        try {
            long timeLoad = new Date().getTime();
            String placementId = ConfigStore.getInstance().getString(AdRemoteKeys.fanNtSplash,AdConfig.placeholderB);
            // An empty configured placement is replaced by AdConfig.placeholderB, so the request
            // is not made with an empty id.
            if(TextUtils.isEmpty(placementId)){
                placementId = AdConfig.placeholderB;
            }
            boolean fbLive = ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanNtSplashLive, true);
            if (!fbLive) {
                onFbNativeFailed();
                return;
            }
            // In any state other than 2, this view builds its own manager for a single ad instead
            // of reusing the shared one.
            if (NativeAdManager.getInstance().getLoadState() != 2) {
                Log.d(logTag,"FL1:");
                nativeAdsManager = new NativeAdsManager(context, placementId, 1);
                nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                    @Override
                    public void onAdError(AdError adError) {
                        Log.d(logTag,"FL onAdError: "+adError.getErrorMessage());
                        onFbNativeFailed();
                    }

                    @Override
                    public void onAdsLoaded() {
                        Log.d(logTag,"FL onAdsLoaded: ");
                        // On success the first usable ad is bound, then the shared NativeAdManager
                        // is also asked to load, with no listener.
                        lastLoadTime = new Date().getTime();
                        loadNextFbNativeAd(context);
                        NativeAdManager.getInstance().loadNativeAds(context,null);
                    }
                });

                nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
            } else {
                Log.d(logTag,"FL2: ");
                // State 2 path: the shared manager's ads are used only if it reports them loaded;
                // otherwise the waterfall moves on.
                nativeAdsManager = NativeAdManager.getInstance().loadNativeAds(context,null);

                if (nativeAdsManager != null && nativeAdsManager.isLoaded()) {
                    Log.d(logTag,"FL2: nativeLoaded");
                    loadNextFbNativeAd(context);
                }

                else {
                    Log.d(logTag,"FL3:");
                    onFbNativeFailed();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            onFbNativeFailed();
        }
    }

    /**
     * Gate for the Facebook native load. It checks the Facebook banner live switch, not the native
     * one, and when that switch is off the outcome counts as a Facebook native failure.
     */
    private void loadNativeFallback() {
        boolean fbBLive = ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanBannerGlobalLive, true);
        if (!fbBLive) {
            onFbNativeFailed();
        } else {
            loadFbNative();
        }
    }


    /**
     * Loads a Facebook banner of height 90. The placement comes from fanBannerGlobal and stays an
     * empty string when that value is empty. A disabled switch, a load error or an exception goes
     * to onFbBannerFailed.
     */
    private void loadFbBanner() {
        try {
            String placementId = "";
            String pString = ConfigStore.getInstance().getString(AdRemoteKeys.fanBannerGlobal, "");
            if(!TextUtils.isEmpty(pString)){
                placementId = pString;
            }

            boolean fbLive = ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanBannerGlobalLive, true);
            if (!fbLive) {
                onFbBannerFailed();
                return;
            }

            adView = new com.facebook.ads.AdView(context, placementId, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                    .withAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                if (adView != null) {
                                    // The previous content of layoutBanner is removed so only this
                                    // banner remains, then showAdView hides the shimmer.
                                    layoutBanner.removeAllViews();
                                    adView.setLayoutParams(new RelativeLayout.LayoutParams(
                                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                    adView.requestLayout();
                                    layoutBanner.addView(adView);

                                    showAdView(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFbBannerFailed();
                            }

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            onFbBannerFailed();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    })
                    .build();
            adView.loadAd(loadAdConfig);
        }
        catch (Exception e) {
            e.printStackTrace();
            onFbBannerFailed();
        }
    }

    /**
     * Creates a new Google AdView on every call, sized by getAdSize and using the bannerAdUnitId
     * resolved in refreshAd. A disabled switch, a load failure or an exception while attaching all
     * go to onGadBannerFailed.
     */
    protected void loadGadBanner() {
        try {
            long timeNow = new Date().getTime();
            boolean gadBLive = ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadBannerGlobalLive, true);
            if (!gadBLive) {
                onGadBannerFailed();
                return;
            }
            admobBannerView = new AdView(context);
            admobBannerView.setAdSize(getAdSize());
            admobBannerView.setAdUnitId(bannerAdUnitId);
            admobBannerView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    AdjustAdRevenue revenue = new AdjustAdRevenue("admob_sdk");
                    // Revenue arrives in micros and is divided by one million for Adjust, so 2500
                    // micros is reported as 0.0025 in the given currency.
                    revenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
                    Adjust.trackAdRevenue(revenue);
                }
            });
            admobBannerView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    onGadBannerFailed();


                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        lastLoadTime = new Date().getTime();
                        if (admobBannerView != null) {
                            Log.d(logTag,"onAdLoaded: ");
                            // Same swap as the other loaders: clear layoutBanner, attach the
                            // banner at full width, then hide the shimmer.
                            layoutBanner.removeAllViews();
                            admobBannerView.setLayoutParams(new RelativeLayout.LayoutParams(
                                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                            admobBannerView.requestLayout();
                            layoutBanner.addView(admobBannerView);
                            Log.d(logTag,"onAdLoaded:2");
                            showAdView(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onGadBannerFailed();
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // The click event name is bannerEvent with adFlag appended, so each flag value
                    // logs a distinct event.
                    FirebaseAnalytics.getInstance(context)
                            .logEvent(AdRemoteKeys.bannerEvent+adFlag, null);
                }
            });
            // The request is sent only when the new view is not already loading and a context
            // exists.
            if (!admobBannerView.isLoading() && context != null) {
                admobBannerView.loadAd(new AdRequest.Builder().build());
            }
        }
        catch (Exception e){
            e.printStackTrace();
            onGadBannerFailed();
        }
    }

    /**
     * Last step of the waterfall, and the source refreshAd uses when offline. It picks a random
     * entry from HouseAdCatalog.ads and renders it in the df_ad_fb_view layout, with a tap action
     * that opens the app or its store page. An empty catalog or any exception ends in
     * onHouseAdFailed, which hides the view.
     */
    protected void showInhouseAd() {
        long timeLoad = new Date().getTime();
        Random rand = new Random();
        if (HouseAdCatalog.ads.isEmpty()) {
            onHouseAdFailed();
            return;
        }
        try {

            layoutBanner.removeAllViews();
            View adContainerView = RelativeLayout.inflate(context, LayoutRes.df_ad_fb_view, null);
            adContainerView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            adContainerView.requestLayout();
            layoutBanner.addView(adContainerView);

            // bindViews runs after the container is added, because it looks up the title, body,
            // CTA and layout views inside this view's tree.
            bindViews(this);


            HouseAd ad = HouseAdCatalog.ads.get(rand.nextInt(HouseAdCatalog.ads.size()));
            targetPackage = ad.getPackageName();
            HouseAdImageLoader imageLoader = new HouseAdImageLoader(context);

            // An installed target gets the open-app label; otherwise one of four install labels is
            // picked at random.
            boolean openApp = isPackageInstalled(targetPackage);
            String callToAction;
            if (openApp) {
                callToAction = this.context.getString(StringRes.open_app);
            } else {
                // nextInt(5) returns 0 to 4. Cases 0, 1 and 2 have their own labels, and both 3
                // and 4 fall to the default, so install_app is chosen two times in five.
                int numb = rand.nextInt(5);
                switch (numb) {
                    case 0:
                        callToAction = this.context.getString(StringRes.get_it_now);
                        break;
                    case 1:
                        callToAction = this.context.getString(StringRes.free_install);
                        break;
                    case 2:
                        callToAction = this.context.getString(StringRes.try_it_now);
                        break;
                    default:
                        callToAction = this.context.getString(StringRes.install_app);
                }
            }

            mediaLayout.removeAllViews();
            headerLayout.removeAllViews();
            footerLayout.removeAllViews();
            titleText.setText(ad.getTitle());
            String description = ad.getDescription();
            if (!TextUtils.isEmpty(description)) {
                bodyText.setText(description);
            } else {
                // An empty description hides the body text instead of leaving a blank line.
                bodyText.setVisibility(GONE);
            }
            ctaButton.setText(callToAction);

            ImageView media_image = new ImageView(context);
            ImageView icon_image = new ImageView(context);
            media_image.setScaleType(ImageView.ScaleType.FIT_XY);
            mediaLayout.addView(media_image, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            headerLayout.addView(icon_image, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            headerLayout.setVisibility(VISIBLE);
            headerLayout.setBackgroundColor(Color.WHITE);
            mediaLayout.setVisibility(VISIBLE);

            String icon_url = ad.getIconUrl();
            String banner_url = ad.getImageUrl();
            String className = ad.getActivityName();

            if (!TextUtils.isEmpty(icon_url)) {
                try {
                    // The loader is given the default icon as its placeholder, and the same
                    // default is set directly when the URL is empty or the call throws.
                    imageLoader.loadImage(icon_image, icon_url, DrawableRes.rich_icon_default);
                } catch (Exception e) {
                    icon_image.setImageResource(DrawableRes.rich_icon_default);
                    e.printStackTrace();
                }
            } else {
                icon_image.setImageResource(DrawableRes.rich_icon_default);
            }

            if (!TextUtils.isEmpty(banner_url)) {
                try {
                    imageLoader.loadImage(media_image, banner_url, DrawableRes.rich_smart_banner);
                } catch (Exception e) {
                    media_image.setImageResource(DrawableRes.rich_smart_banner);
                    e.printStackTrace();
                }
            } else {
                // Without a banner URL the placeholder image is centered rather than stretched.
                media_image.setImageResource(DrawableRes.rich_smart_banner);
                media_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap launches the named activity of an installed app when an activity name
                    // is given, logging INHOUSE_OPEN_APP. In every other case it opens the store
                    // link string followed by the package name, for example the link prefix plus
                    // com.example.app, and logs INHOUSE_CLICK.
                    if (openApp) {
                        if (!TextUtils.isEmpty(className)) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            ComponentName cn = new ComponentName(targetPackage, className);
                            intent.setComponent(cn);
                            context.startActivity(intent);
                            FirebaseAnalytics.getInstance(context)
                                    .logEvent("INHOUSE_OPEN_APP", null);
                            return;
                        }
                    }
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(StringRes.powerads_link_googleplay) + targetPackage)));
                    FirebaseAnalytics.getInstance(context)
                            .logEvent("INHOUSE_CLICK", null);
                }
            };

            // Both the CTA button and the whole content area respond to the tap.
            ctaButton.setOnClickListener(onClickListener);
            rootLayout.setOnClickListener(onClickListener);
            showAdView(true);
        }
        catch (Exception e){
            e.printStackTrace();
            onHouseAdFailed();
        }
    }

    /**
     * Each failure handler marks its own source, then starts the first source still unmarked in
     * its own order. Here the order is Google native, Google banner, Facebook banner, then the
     * in-house ad.
     */
    private void onFbNativeFailed() {
        Log.d(logTag,"FL1: onFbLoadNativeError");
        fbNativeFailed = true;
        if (!admobNativeTried) {
            loadGadNative();
        } else if (!admobBannerTried) {
            loadGadBanner();
        } else if (!fbBannerFailed) {
            loadFbBanner();
        } else {
            showInhouseAd();
        }
    }

    /**
     * After a Facebook banner failure the order is Google native, Google banner, then in-house;
     * the Facebook native flag is not checked here.
     */
    private void onFbBannerFailed() {
        fbBannerFailed = true;
        if (!admobNativeTried) {
            loadGadNative();
        } else if (!admobBannerTried) {
            loadGadBanner();
        } else {
            showInhouseAd();
        }
    }

    /**
     * After a Google native failure: Facebook native through loadNativeFallback, then Google
     * banner, then Facebook banner, then in-house. Example: if refreshAd started with the Google
     * banner and it failed, the Google native ad is tried; if that also fails, fbNativeFailed is
     * still false, so Facebook native comes next.
     */
    private void onGadNativeFailed() {
        admobNativeTried = true;
        if (!fbNativeFailed) {
            loadNativeFallback();
        } else if (!admobBannerTried) {
            loadGadBanner();
        } else if (!fbBannerFailed) {
            loadFbBanner();
        } else {
            showInhouseAd();
        }
    }


    /**
     * After a Google banner failure: Google native, Facebook native, Facebook banner, then
     * in-house.
     */
    private void onGadBannerFailed() {
        admobBannerTried = true;
        if (!admobNativeTried) {
            loadGadNative();
        } else if (!fbNativeFailed) {
            loadNativeFallback();
        } else if (!fbBannerFailed) {
            loadFbBanner();
        } else {
            showInhouseAd();
        }
    }


    /**
     * Set only by onFbNativeFailed. The other handlers and refreshAd's timer condition read it.
     */
    private boolean fbNativeFailed = false;

    /**
     * End of the chain: marks the in-house ad as failed and hides the whole slot, leaving no
     * further source to try.
     */
    private void onHouseAdFailed() {
        Log.d(logTag,"onHouseAdLoadError: ");
        houseAdFailed = true;
        hideAd();
    }

    /**
     * Inflates the banner base layout into this view, keeps references to the shimmer and to
     * layoutBanner, and starts the shimmer that showAdView later hides.
     */
    public void inflateBaseLayout() {
        RelativeLayout.inflate(context, LayoutRes.base_layout_banner, this);
        shimmerLayout = findViewById(IdRes.shimmer_view_container);
        layoutBanner = findViewById(IdRes.layout_banner_base);
        shimmerLayout.startShimmer();
    }

    private String logTag = "FlexibleBanner";

    /**
     * Picks the first source for this cycle, then restarts the reload timer. When the slot had
     * been collapsed, visibility and shimmer are restored first. Unit ids fall back to AdConfig
     * defaults when the config returns empty strings.
     */
    public void refreshAd() {
        if (HouseAdUtils.isConnected(context) && !AppPreferences.isPremium() && !AppPreferences.isRemoveAd()
                && (getVisibility() == GONE)) {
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
        bannerAdUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.gadBannerGlobal, AdConfig.adUnitIdG);
        if(TextUtils.isEmpty(bannerAdUnitId)){
            bannerAdUnitId = AdConfig.adUnitIdG;
        }
        nativeAdUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.gadNtGlobal3, AdConfig.adUnitIdP);
        if(TextUtils.isEmpty(nativeAdUnitId)){
            nativeAdUnitId = AdConfig.adUnitIdP;
        }
        // netPriority is compared with AdNetwork ordinals. NO_NET hides the slot; offline goes
        // straight to the in-house ad; the two Google values start with the Google banner; the
        // four Facebook-related values start with the Facebook native ad; any other value shows
        // the in-house ad.
        int netPriority = ConfigStore.getInstance()
                .getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
        Log.d(logTag,"refresh: netPriority "+netPriority);
        if (netPriority == AdConfig.AdNetwork.NO_NET.ordinal()) {
            // hideAd does not return here, so the timer block below still runs for NO_NET.
            hideAd();
        } else if (!HouseAdUtils.isConnected(getContext())) {
            // The offline path returns before the timer block, so no reload is scheduled from this
            // branch.
            showInhouseAd();
            return;
        } else if (netPriority == AdConfig.AdNetwork.GAD_NET.ordinal()
                || netPriority == AdConfig.AdNetwork.GAD_NO_INTERSTITIAL.ordinal()) {
            loadGadBanner();
        } else {
            if (netPriority == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal()
                    || netPriority == AdConfig.AdNetwork.FB_NET.ordinal()
                    || netPriority == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal()
                    || netPriority == AdConfig.AdNetwork.FB_NO_INTERSTITIAL.ordinal()) {
                loadNativeFallback();
            } else {
                showInhouseAd();
            }

        }

        // The countdown restarts unless all three flags are set: the Google banner, Facebook
        // native and in-house flags. A running countdown is cancelled first so only one is active.
        if(!admobBannerTried || !fbNativeFailed || !houseAdFailed) {
            Log.d(logTag,"refreshAd: countDownTimer");
            if (timerRunning) {
                refreshTimer.cancel();
            }
            timerRunning = true;
            refreshTimer.start();
        }

    }

    /**
     * Looks up the shared template views by id, starting at the given view. Callers pass this
     * after inflating a new container, so the fields point at the current ad's views.
     */
    void bindViews(View view) {
        bodyLayout = view.findViewById(IdRes.root_ad_view);
        headerLayout = view.findViewById(IdRes.native_ad_icon);
        mediaLayout = view.findViewById(IdRes.native_layout_media);
        titleText = view.findViewById(IdRes.native_ad_title);
        bodyText = view.findViewById(IdRes.native_ad_body);
        ctaButton = view.findViewById(IdRes.native_cta);
        footerLayout = view.findViewById(IdRes.native_adchoice_view);
        rootLayout = view.findViewById(IdRes.layout_content_ad);
    }

    /**
     * Takes the next ad from nativeAdsManager after unregistering and destroying the previous one.
     * If the first ad is null or lacks a call to action, one more is taken, then up to four more
     * while the ad is still null, for at most six calls. Exceptions here are only printed and do
     * not advance the waterfall.
     */
    private void loadNextFbNativeAd(Context context) {
        try {
            if (facebookNativeAd != null) {
                facebookNativeAd.unregisterView();
                facebookNativeAd.destroy();
            }
            facebookNativeAd = nativeAdsManager.nextNativeAd();

            if (facebookNativeAd == null || !facebookNativeAd.hasCallToAction()) {
                facebookNativeAd = nativeAdsManager.nextNativeAd();
            }
            int i = 0;
            while (facebookNativeAd == null && i < 4) {
                i = i + 1;
                facebookNativeAd = nativeAdsManager.nextNativeAd();
            }

            // Only a null result counts as failure; a non-null ad without a call to action that
            // came from the second call is still bound.
            if (facebookNativeAd == null) {
                onFbNativeFailed();
                return;
            }
            bindFbNativeAd(context);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Asks the package manager for the package; a NameNotFoundException means it is not installed.
     */
    boolean isPackageInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Called by each source once its view is in place: hides the shimmer, makes the slot visible
     * and styles the CTA button if one is bound.
     */
    public void showAdView(boolean justInhouse) {
        hideShimmer();
        setVisibility(VISIBLE);

        if (ctaButton != null) {
            ctaButton.setBackgroundResource(DrawableRes.material_btn_cta);
        }
    }

    /**
     * Renders facebookNativeAd into the df_ad_fb_view template. It uses the advertiser name as
     * title, plus the body text and call to action, an AdOptionsView in the footer, and MediaViews
     * for icon and media. The context parameter shadows the field and is the one passed to the
     * Facebook views. Any exception hands off to onFbNativeFailed.
     */
    private void bindFbNativeAd(Context context) {
        try {
            if (facebookNativeAd == null) {
                onFbNativeFailed();
                return;
            }

            layoutBanner.removeAllViews();
            View adContainerView = RelativeLayout.inflate(this.context, LayoutRes.df_ad_fb_view, null);
            adContainerView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            adContainerView.requestLayout();
            layoutBanner.addView(adContainerView);

            bindViews(this);

            headerLayout.removeAllViews();
            footerLayout.removeAllViews();
            // The ad choices view goes at index 0 of the footer, which was emptied just before.
            AdOptionsView adOptionsView = new AdOptionsView(context, facebookNativeAd, null);
            footerLayout.addView(adOptionsView, 0);

            this.titleText.setText(facebookNativeAd.getAdvertiserName());
            this.ctaButton.setText(facebookNativeAd.getAdCallToAction());
            // Only the CTA button is registered as clickable for this ad.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(this.ctaButton);

            if (this.bodyText != null) {
                this.bodyText.setText(facebookNativeAd.getAdBodyText());
            }

            MediaView nativeAdIcon = new MediaView(context);
            MediaView nativeAdMedia = new MediaView(context);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            this.headerLayout.addView(nativeAdIcon, layoutParams);
            if (this.mediaLayout != null) {
                this.mediaLayout.removeAllViews();
                this.mediaLayout.addView(nativeAdMedia, layoutParams);
            }

            // Registration happens after both MediaViews are attached, tying the ad to the CTA,
            // media and icon views.
            facebookNativeAd.registerViewForInteraction(this.ctaButton, nativeAdMedia, nativeAdIcon, clickableViews);
            showAdView(false);
        } catch (Exception e) {
            onFbNativeFailed();
            e.printStackTrace();
        }
    }

    /**
     * Renders a Google native ad into the df_ad_smart_ga_view template by wrapping the template's
     * content in a NativeAdView. An ad that arrives after its activity was destroyed is destroyed
     * and dropped. Exceptions are only printed and do not move the waterfall on.
     */
    private void bindGadNativeAd(final NativeAd ad) {
        try {
            if (context instanceof Activity) {

                if (((Activity) context).isDestroyed()) {
                    ad.destroy();
                    return;
                }
            }
            // Paid events use the same micros-to-units conversion as the Google banner.
            ad.setOnPaidEventListener(adValue -> {
                AdjustAdRevenue revenue = new AdjustAdRevenue("admob_sdk");
                revenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
                Adjust.trackAdRevenue(revenue);
            });
            layoutBanner.removeAllViews();
            View adContainerView = RelativeLayout.inflate(this.context, LayoutRes.df_ad_smart_ga_view, null);
            adContainerView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            adContainerView.requestLayout();
            layoutBanner.addView(adContainerView);

            bindViews(this);
            mediaLayout.removeAllViews();
            headerLayout.removeAllViews();
            footerLayout.removeAllViews();
            // bodyLayout is emptied so only the new NativeAdView is attached to it.
            bodyLayout.removeAllViews();
            titleText.setText(ad.getHeadline());
            bodyText.setText(ad.getBody());
            ctaButton.setText(ad.getCallToAction());


            NativeAdView adView = new NativeAdView(context);
            adView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            com.google.android.gms.ads.nativead.MediaView mediaView = new com.google.android.gms.ads.nativead.MediaView(context);
            mediaLayout.addView(mediaView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView iconView = new ImageView(context);
            headerLayout.addView(iconView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            NativeAd.Image icon = ad.getIcon();
            // Without an icon drawable the header area is collapsed instead of showing an empty
            // image.
            if (icon == null || icon.getDrawable() == null) {
                headerLayout.setVisibility(GONE);
            } else {
                iconView.setImageDrawable(icon.getDrawable());
                headerLayout.setVisibility(VISIBLE);
                headerLayout.setBackgroundColor(Color.WHITE);
            }


            // Register the view used for each individual asset.
            adView.setHeadlineView(titleText);
            adView.setMediaView(mediaView);
            adView.setCallToActionView(ctaButton);
            adView.setBodyView(bodyText);
            adView.setIconView(iconView);
            // setNativeAd comes after every asset view has been assigned, so the ad is bound with
            // its full set of views.
            adView.setNativeAd(ad);
            // rootLayout has to be detached from its inflated parent before it can be added
            // to the NativeAdView, because a View can have only one parent.
            ViewGroup parent = (ViewGroup) rootLayout.getParent();
            if (parent != null) {
                parent.removeView(rootLayout);
            }
            adView.addView(rootLayout);
            // The resulting tree is bodyLayout holding the NativeAdView, which holds rootLayout
            // with the title, body, CTA, icon and media views.
            bodyLayout.addView(adView);

            showAdView(true);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
