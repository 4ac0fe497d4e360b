/*
 * Shows a native ad in a single inflated layout, filled from Google AdMob, Facebook Audience
 * Network, or a random house ad, in that order of fallback. refreshAd reads a remote-config
 * priority to choose the first network; a failed load marks that network failed and hands off to
 * the other, and when both have failed a house ad is shown, or the view is hidden if the catalog
 * is empty. AdMob ads are taken from a shared preloader when it has one, and fresh AdMob loads are
 * added to it. A CountDownTimer built in setupLayout calls refreshAd again after the configured
 * number of seconds, but only while the hosting activity is the current resumed one and the device
 * is online. setupLayout must run before any load path, since every bind method writes into the
 * views and timer it assigns; premium or ad-removed users get a static placeholder image instead.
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
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.dalrezo.richads.AnimRes;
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
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.obravia.libs.ads.houseads.bean.HouseAd;
import com.obravia.libs.ads.houseads.ui.HouseAdCatalog;
import com.obravia.libs.ads.houseads.ui.HouseAdImageLoader;
import com.obravia.libs.ads.houseads.utils.HouseAdUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The view fields used below (bodyLayout, mediaLayout, headerLayout, footerLayout, rootLayout,
 * ctaButton, titleText, bodyText, shimmerLayout), along with context, screenWidth, targetPackage
 * and the current AdMob and Audience Network ads, come from BaseAdLayout and are assigned in
 * setupLayout or the bind methods.
 */
public class MaterialAdViewPre extends BaseAdLayout {

    private static final String TAG = "MaterialAdViewPre";

    /**
     * Holds an AdStyle ordinal read from XML; it is also appended to the click analytics event
     * name.
     */
    private int style = 4;
    private String adUnitId;
    /**
     * Audience Network manager whose next ad bindFacebookAd pulls; it is either a fresh one-ad
     * manager or the shared one returned by NativeAdManager.
     */
    private NativeAdsManager nativeAdsManager3;
    /**
     * Failover state for one refresh cycle; refreshAd resets both flags to false before it starts
     * loading.
     */
    private boolean ggLoadFailed = false;
    private boolean fbLoadFailed = false;
    private boolean hasRefreshed = false;
    private boolean isExitStyle = false;
    private long lastLoadTime;
    /**
     * Recreated on each setupLayout call, so a re-inflation (as in showHouseAd) replaces the
     * reference that refreshAd later starts or cancels.
     */
    private CountDownTimer countDownTimer;
    /**
     * Tracks whether countDownTimer is counting, so refreshAd can cancel it before restarting and
     * never stacks two countdowns.
     */
    private boolean timerRunning = false;

    /**
     * This constructor does not call setAttributes, so style keeps its initial value and
     * isExitStyle stays false.
     */
    public MaterialAdViewPre(Context context) {
        super(context);
        this.initAd();
    }

    public MaterialAdViewPre(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
        this.initAd();
    }

    public MaterialAdViewPre(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttributes(attrs);
        this.initAd();
    }

    /**
     * Reads the "flag" attribute in the app namespace, defaulting to MEDIUM's ordinal (1); EXIT is
     * 0 and SPLASH is 2. This assumes attrs is non-null, which holds for views inflated from XML.
     */
    public void setAttributes(AttributeSet attrs) {
        style = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "flag", AdStyle.MEDIUM.ordinal());
    }

    /**
     * Terminal state for premium users, the NO_NET priority and an empty house-ad catalog: the ad
     * body and the loading shimmer are both hidden.
     */
    public void hideAd() {
        if(bodyLayout != null) bodyLayout.setVisibility(GONE);
        hideShimmer();
    }

    /**
     * Discards all children and re-inflates the layout, re-finds every view and builds a new
     * reload timer, so any view reference taken before this call refers to a detached view
     * afterwards.
     */
    public void setupLayout() {
        removeAllViews();

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Every media height in this class is derived from the screen width in pixels.
        screenWidth = metrics.widthPixels;


        if (style == AdStyle.EXIT.ordinal()){
            isExitStyle = true;
        }

        // All styles inflate the same layout; the exit flag only changes what is asked of the
        // preloader in loadAdMob.
        inflate(context, LayoutRes.exit_ad_layout_new, this);

        headerLayout = findViewById(IdRes.native_ad_icon);//logoIv
        titleText = findViewById(IdRes.native_ad_title);
        bodyText = findViewById(IdRes.native_ad_body);
        ctaButton = findViewById(IdRes.native_cta);

        footerLayout = findViewById(IdRes.native_adchoice_view);
        rootLayout = findViewById(IdRes.layout_content_ad);

        mediaLayout = findViewById(IdRes.native_layout_media);
        bodyLayout = findViewById(IdRes.root_ad_view);


        // Integer division truncates before the multiply: a 1080 px screen gives 1080/16 = 67,
        // times 9 = 603, minus 20 = 583 px of media height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (screenWidth / 16 * 9) - 20);
        mediaLayout.setLayoutParams(lp);
        mediaLayout.requestLayout();


        shimmerLayout = findViewById(IdRes.shimmer_view_container);
        shimmerLayout.startShimmer();

        // The reload interval in seconds comes from remote config, with AdConfig.cooldownSeconds
        // as the default.
        int timeReload = ConfigStore.getInstance().getInt(AdRemoteKeys.nativeTimeReload, AdConfig.cooldownSeconds);

        // Runs for timeReload seconds and ticks every 2 s; for example, a value of 30 gives a
        // 30000 ms countdown with about 15 ticks before onFinish.
        countDownTimer = new CountDownTimer( 1000 * timeReload, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
                // Each tick checks that the hosting activity is still the app's current resumed
                // activity and that the device is online. If either check fails, the timer is
                // cancelled, so onFinish never fires and no background refresh happens.
                if (getContext() instanceof Activity) {
                    if(((Activity) getContext()).equals(OpenApplication.getActivity()) && OpenApplication.isResumed() && HouseAdUtils.isOnline(context)){
                        Log.d(TAG, "onTick: activity.showed()");
                    }else {
                        timerRunning = false;
                        countDownTimer.cancel();
                        Log.d(TAG, "onTick: activity.isDestroyed()");
                    }
                }
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish:");
                timerRunning = false;
                // The same foreground and online check is repeated at the end, because the state
                // can change between the last tick and the finish.
                if (getContext() instanceof Activity) {
                    if(((Activity) getContext()).equals(OpenApplication.getActivity()) && OpenApplication.isResumed() && HouseAdUtils.isOnline(context)){
                        Log.d(TAG, "onFinish: activity.showed()");
                        refreshAd();
                    }else {
                        Log.d(TAG, "onFinish: activity.isDestroyed()");
                    }
                }



            }
        };


    }

    /**
     * Called from every constructor. setupLayout runs first so that refreshAd and the fallback
     * paths have views and a timer to use.
     */
    public void initAd() {
        try {
            setupLayout();

            adUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.gadNtGlobal3, AdConfig.defaultAdUnitId);
            // An empty config value falls back to AdConfig.fallbackAdUnitId, so loadAdMob normally
            // sees a non-empty id.
            if (TextUtils.isEmpty(adUnitId)) adUnitId = AdConfig.fallbackAdUnitId;

            // Paying users get a fixed placeholder image in place of the whole inflated layout; no
            // network request or timer is started.
            if (AppPreferences.isPremium() || AppPreferences.isRemoveAd()) {
                hideShimmer();

                removeAllViews();

                ImageView premiumImv = new ImageView(context);
                premiumImv.setImageResource(DrawableRes.bg_native_premium);

                // Unlike the ad media area, this keeps the full 16:9 height with no 20 px
                // reduction, for example 603 px on a 1080 px screen.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth / 16 * 9);
                premiumImv.setLayoutParams(lp);
                premiumImv.requestLayout();

                addView(premiumImv);
            } else {
                refreshAd();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure during setup or the first refresh shows a house ad instead.
            showHouseAd();

        }
    }


    /**
     * Tries the preloader first, then a live AdMob request. Every failure path, including a thrown
     * exception, goes through onGgLoadError, so the failover chain always continues.
     */
    private void loadAdMob() {
        try {
            long curTime = new Date().getTime();
            // A missing unit id, or the remote live switch being off, counts as an AdMob failure
            // and moves straight on to Audience Network.
            if (TextUtils.isEmpty(adUnitId) || !ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadNtGlobalLive, true)) {
                this.onGgLoadError();
                return;
            }

            // The preloader is only consulted when it reports exactly 1 for this style. A cached
            // ad with a null headline is not bound, and the code falls through to a live request.
            if(NativeAdPreloader.getInstance().hasAvailableAds(context, isExitStyle) == 1){
                NativeAdItem nativeAdItem = NativeAdPreloader.getInstance().getNativeAd(context, isExitStyle);
                if(nativeAdItem != null){
                    long newTime = new Date().getTime();
                    admobNativeAd = nativeAdItem.getNativeAd();
                    if(admobNativeAd != null && admobNativeAd.getHeadline() != null){
                        bindAdmobAd(admobNativeAd);
                        Log.d(TAG, "loadAdA: manager");
                        return;
                    }

                }
            }


            Log.d(TAG, "loadAdA: load");

            AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                    .forNativeAd(unifiedNativeAd -> {
                        Log.d(TAG, "loadAdA: loadSuccess");
                        long newTime = new Date().getTime();
                        admobNativeAd = unifiedNativeAd;
                        // Each fresh ad is handed to the shared preloader as well as bound here.
                        NativeAdPreloader.getInstance().addItem(context,admobNativeAd);


                        bindAdmobAd(admobNativeAd);
                    })

                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            // The event name is the configured prefix plus the style ordinal, for
                            // example prefix + "1" for MEDIUM.
                            FirebaseAnalytics.getInstance(context).logEvent(AdRemoteKeys.rectNativeEvent + style, null);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError errorCode) {
                            try {
                                Log.d(TAG, "loadAdA: onAdFailedToLoad");
                                onGgLoadError();

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    })
                    .build();

            // The request is asynchronous; binding or failover happens later in the callbacks
            // above.
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
            onGgLoadError();
        }
    }

    /**
     * Loads one Audience Network ad, either through a fresh one-ad manager or from the shared
     * NativeAdManager. Every failure path ends in onFbLoadError.
     */
    private void loadFacebookAd() {
        Log.d(TAG, "loadAdB: ");

        try {
            long curTime = new Date().getTime();

            String facebookId = ConfigStore.getInstance().getString(AdRemoteKeys.fanNtGlobal, AdConfig.defaultFacebookId);
            // An empty config id falls back to the default. If the default is also empty, the
            // check below treats it as a failure.
            if (TextUtils.isEmpty(facebookId)) facebookId = AdConfig.defaultFacebookId;

            if (TextUtils.isEmpty(facebookId) || !ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanNtGlobalLive, true)) {
                onFbLoadError();
                return;
            }

            // When the shared manager's load state is anything but 2, a dedicated manager
            // requesting one ad is created and loaded with full media caching. Otherwise the ad is
            // taken from the shared manager if it reports loaded.
            if(NativeAdManager.getInstance().getLoadState() != 2){
                Log.d("TAG", "loadAdB 1");
                nativeAdsManager3 = new NativeAdsManager(context, facebookId, 1);
                nativeAdsManager3.setListener(new NativeAdsManager.Listener() {
                    @Override
                    public void onAdsLoaded() {
                        Log.d("TAG", "loadAdB 2");
                        long newTime = new Date().getTime();
                        lastLoadTime = newTime;
                        bindFacebookAd(context);
                        // After binding the dedicated manager's ad, the shared manager's
                        // loadNativeAds is called as well; the error path makes the same call
                        // before failing over.
                        NativeAdManager.getInstance().loadNativeAds(context, null);
                    }

                    @Override
                    public void onAdError(AdError adError) {
                        Log.d("TAG", "loadAdB 3");
                        NativeAdManager.getInstance().loadNativeAds(context, null);
                        onFbLoadError();
                    }
                });
                nativeAdsManager3.loadAds(NativeAdBase.MediaCacheFlag.ALL);
            }else {
                Log.d("TAG", "loadAdB 4");
                // The shared manager's return value replaces nativeAdsManager3, and bindFacebookAd
                // then pulls its next ad.
                nativeAdsManager3 = NativeAdManager.getInstance().loadNativeAds(context, null);
                if (nativeAdsManager3 != null && nativeAdsManager3.isLoaded()) {
                    Log.d("TAG", "loadAdB 5");
                    long newTime = new Date().getTime();
                    bindFacebookAd(context);
                } else {
                    Log.d("TAG", "loadAdB 6");
                    onFbLoadError();
                }
            }     

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "loadAdB 7");
            onFbLoadError();
        }
    }


    /**
     * Fallback of last resort: it picks a random catalog entry, fills the layout with its title,
     * description, icon and banner, and wires clicks to open the app or its store page. An empty
     * catalog or any exception hides the view.
     */
    private void showHouseAd() {
        {
            Log.d(TAG, "loadHowseAd: ");

            // Re-inflates to get fresh views, so leftovers from an earlier AdMob or Audience
            // Network bind (such as a NativeAdView wrapper or a hidden body text) are gone.
            setupLayout();

            Random rand = new Random();
            int swiper_max = HouseAdCatalog.houseAds.size() - 1;

            // The size - 1 value above is -1 for an empty list, but it is only used after this
            // emptiness check returns.
            if (HouseAdCatalog.houseAds.isEmpty()) {
                onHouseAdFailed();
                return;
            }

            try {

                long newTime = new Date().getTime();
                // nextInt(max + 1) is nextInt(size), a uniform index from 0 to size-1; with 3 ads
                // it picks 0, 1 or 2.
                HouseAd houseAd = HouseAdCatalog.houseAds.get(rand.nextInt(swiper_max + 1));
                targetPackage = houseAd.getPackageName();
                HouseAdImageLoader houseAdImageLoader = new HouseAdImageLoader(context);

                final boolean installed = isPackageInstalled(targetPackage);
                String buttonStr;
                if (installed) {
                    buttonStr = context.getString(StringRes.open_app);
                } else {
                    // nextInt(5) returns 0 to 4; cases 3 and 4 both reach the default, so "install
                    // app" is chosen 2 times in 5 and each other label 1 time in 5.
                    int callToActionRand = rand.nextInt(5);

                    switch (callToActionRand) {
                        case 0:
                            buttonStr = context.getString(StringRes.get_it_now);
                            break;
                        case 1:
                            buttonStr = context.getString(StringRes.free_install);
                            break;
                        case 2:
                            buttonStr = context.getString(StringRes.try_it_now);
                            break;
                        default:
                            buttonStr = context.getString(StringRes.install_app);
                            break;
                    }
                }

                mediaLayout.removeAllViews();
                headerLayout.removeAllViews();
                footerLayout.removeAllViews();

                titleText.setText(houseAd.getTitle());


                String description = houseAd.getDescription();
                // An empty description hides the body text; this is not undone here because each
                // call inflates new views first.
                if (!TextUtils.isEmpty(description)) {
                    bodyText.setText(description);
                } else {
                    bodyText.setVisibility(View.GONE);
                }
                ctaButton.setText(buttonStr);

                final ImageView mediaImv = new ImageView(context);
                final ImageView headerImv = new ImageView(context);

                mediaLayout.addView(mediaImv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                headerLayout.addView(headerImv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                headerLayout.setVisibility(View.VISIBLE);
                headerLayout.setBackgroundColor(Color.WHITE);

                String headerImgUrl = houseAd.getIconUrl();
                String mediaImgUrl = houseAd.getBannerUrl();
                final String activityName = houseAd.getActivityName();


                // Missing URLs or loader exceptions fall back to bundled default drawables, so the
                // icon and banner slots are never left empty.
                if (!TextUtils.isEmpty(headerImgUrl)) {
                    try {
                        houseAdImageLoader.loadImage(headerImv, headerImgUrl, DrawableRes.rich_icon_default);
                    } catch (Exception e) {
                        e.printStackTrace();
                        headerImv.setImageResource(DrawableRes.rich_icon_default);
                    }
                } else {
                    headerImv.setImageResource(DrawableRes.rich_icon_default);
                }

                if (!TextUtils.isEmpty(mediaImgUrl)) {
                    try {
                        mediaLayout.setVisibility(View.VISIBLE);
                        houseAdImageLoader.loadImage(mediaImv, mediaImgUrl, DrawableRes.rich_rect_banner);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mediaImv.setImageResource(DrawableRes.rich_rect_banner);
                    }
                } else {
                    mediaImv.setImageResource(DrawableRes.rich_rect_banner);
                }


                // An installed app with a known activity name is launched directly with a MAIN
                // intent on that component. Otherwise a VIEW intent opens the store link resource
                // with the package name appended. Each path logs its own analytics event.
                View.OnClickListener onClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (installed && !TextUtils.isEmpty(activityName)) {

                            Intent intent = new Intent("android.intent.action.MAIN");
                            intent.setComponent(new ComponentName(targetPackage, activityName));
                            context.startActivity(intent);

                            FirebaseAnalytics.getInstance(context).logEvent("INHOUSE_OPEN_APP", null);
                        } else {

                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(StringRes.powerads_link_googleplay) + targetPackage)));

                            FirebaseAnalytics.getInstance(context).logEvent("INHOUSE_CLICK", null);
                        }
                    }
                };

                ctaButton.setOnClickListener(onClickListener);
                // The CTA and the whole body share the listener, so a tap anywhere on the ad acts
                // like the button.
                bodyLayout.setOnClickListener(onClickListener);

                showAdView(true);

            } catch (Exception e) {
                e.printStackTrace();
                onHouseAdFailed();

            }
        }
    }

    /**
     * The two networks fail over to each other. Each error marks its own network failed and tries
     * the other only if that one has not failed yet. Once both flags are set, a failure falls back
     * to a house ad; refreshAd clears both flags before each new cycle.
     */
    private void onFbLoadError() {
        fbLoadFailed = true;
        if (!ggLoadFailed) this.loadAdMob();
        else showHouseAd();

    }

    private void onGgLoadError() {
        Log.d("TAG", "onGGLoadError: " + ggLoadFailed);
        ggLoadFailed = true;
        if (!fbLoadFailed) this.loadFacebookAd();
        else showHouseAd();

    }

    /**
     * With no network ad and no house ad available, the view is hidden instead of showing an empty
     * frame.
     */
    private void onHouseAdFailed() {
        hideAd();
    }

    /**
     * Starts a new load cycle. For example, with an AdMob-first priority: AdMob fails, so Audience
     * Network is tried; if that also fails, a house ad is shown; if the catalog is empty, the view
     * is hidden.
     */
    public void refreshAd() {
        boolean canLoadAds = HouseAdUtils.isOnline(context) && !AppPreferences.isPremium() && !AppPreferences.isRemoveAd();
        if (canLoadAds) {

            // A view hidden by an earlier failure is made visible again, with the shimmer shown
            // while loading.
            if (bodyLayout != null && bodyLayout.getVisibility() == GONE) {
                bodyLayout.setVisibility(VISIBLE);
                if (mediaLayout != null) mediaLayout.setBackgroundColor(Color.WHITE);
                showShimmer();
            }
        }


        if (AppPreferences.isPremium() || AppPreferences.isRemoveAd()) {
            hideAd();
        } else {
            // Both flags must be cleared before loading, or the failover in onGgLoadError and
            // onFbLoadError would jump straight to a house ad.
            ggLoadFailed = fbLoadFailed = false;

            // The priority value is compared with AdConfig.AdNetwork ordinals. Values matching
            // none of the listed ones fall to a house ad.
            int network = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
            if (network == AdConfig.AdNetwork.NO_NET.ordinal()) {
                hideAd();
            } else {
                if (canLoadAds) {
                    if (network == AdConfig.AdNetwork.GAD_NET.ordinal() ||
                            network == AdConfig.AdNetwork.GAD_NO_INTERSTITIAL.ordinal()) {
                        loadAdMob();
                    } else if (network == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal() ||
                            network == AdConfig.AdNetwork.FB_NET.ordinal() ||
                            network == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal() ||
                            network == AdConfig.AdNetwork.FB_NO_INTERSTITIAL.ordinal()) {
                        loadFacebookAd();
                    } else {
                        showHouseAd();
                    }
                } else {
                    // Offline: show a house ad without scheduling a reload
                    showHouseAd();
                    return;
                }
            }

            // Restarts the reload countdown after a load has been started, cancelling any running
            // countdown first.
            if(!ggLoadFailed || !fbLoadFailed || !hasRefreshed){
                Log.d(TAG, "refreshAd: countDownTimer");
                if(timerRunning) countDownTimer.cancel();
                timerRunning = true;
                countDownTimer.start();
            }
            Log.d(TAG, "refreshAd: " + "222" + ggLoadFailed + "__" + fbLoadFailed+ "__" + hasRefreshed + "__" + timerRunning);

        }
    }

    private void bindAdmobAd(final NativeAd unifiedNativeAd) {
        try {
            // An ad that arrives after its activity is destroyed is destroyed at once instead of
            // being bound to dead views.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                unifiedNativeAd.destroy();
                return;
            }

            unifiedNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {

                    AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                    // The value comes in micros, so 2500 micros becomes 0.0025 in the given
                    // currency before it is reported to Adjust.
                    adRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
                    Adjust.trackAdRevenue(adRevenue);
                }
            });

            mediaLayout.removeAllViews();
            headerLayout.removeAllViews();
            footerLayout.removeAllViews();
            // The body container is cleared, so a NativeAdView left by an earlier AdMob bind is
            // dropped before the new one is added.
            bodyLayout.removeAllViews();

            titleText.setText(unifiedNativeAd.getHeadline());
            bodyText.setText(unifiedNativeAd.getBody());
            ctaButton.setText(unifiedNativeAd.getCallToAction());

            final NativeAdView adView = new NativeAdView(context);
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            MediaView mediaView = new MediaView(context);
            mediaLayout.addView(mediaView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            final ImageView iconIv = new ImageView(context);
            headerLayout.addView(iconIv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            NativeAd.Image icon = unifiedNativeAd.getIcon();
            if (icon != null && icon.getDrawable() != null) {
                iconIv.setImageDrawable(icon.getDrawable());

                headerLayout.setVisibility(View.VISIBLE);
                headerLayout.setBackgroundColor(Color.WHITE);

            } else {
                headerLayout.setVisibility(View.GONE);
            }

            adView.setHeadlineView(titleText);
            adView.setMediaView(mediaView);
            adView.setCallToActionView(ctaButton);
            adView.setBodyView(bodyText);
            adView.setIconView(iconIv);

            // The asset views are registered before setNativeAd, so the SDK can attach its clicks
            // and media to them.
            adView.setNativeAd(unifiedNativeAd);

            // A view can have only one parent, and adding an attached view throws
            // IllegalStateException, so rootLayout is detached before it is wrapped in the
            // NativeAdView.
            ViewGroup parent = (ViewGroup) rootLayout.getParent();
            if (parent != null) { // exist parent
                parent.removeView(rootLayout);

            }

            adView.addView(rootLayout);

            bodyLayout.addView(adView);

            showAdView(true);

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Destroys any previously shown Audience Network ad, then pulls the next ad from
     * nativeAdsManager3 and renders it, or fails over if none is available.
     */
    private void bindFacebookAd(Context context) {
        try {
            if (facebookNativeAd != null) {
                facebookNativeAd.unregisterView();
                facebookNativeAd.destroy();
            }

            facebookNativeAd = nativeAdsManager3.nextNativeAd();
            // An ad without a call to action is replaced by the next one once; the loop below then
            // retries up to 4 more times only while the result is null, so there are at most 6
            // pulls in all.
            if (facebookNativeAd == null || !facebookNativeAd.hasCallToAction()) {
                facebookNativeAd = nativeAdsManager3.nextNativeAd();
            }

            int i = 0;
            while (facebookNativeAd == null && i < 4) {
                i++;
                facebookNativeAd = nativeAdsManager3.nextNativeAd();
            }

            if (facebookNativeAd == null) {
                onFbLoadError();
                return;
            }

            renderFacebookAd(context);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the shared views from facebookNativeAd and registers them with the SDK. Any exception
     * here fails over through onFbLoadError.
     */
    private void renderFacebookAd(Context context) {
        try {

            if (facebookNativeAd == null) {
                onFbLoadError();
                return;
            }

            headerLayout.removeAllViews();
            footerLayout.removeAllViews();

            // The ad options control goes at index 0 of the footer, which was just cleared.
            AdOptionsView adOptionsView = new AdOptionsView(context, facebookNativeAd, null);
            footerLayout.addView(adOptionsView, 0);

            titleText.setText(facebookNativeAd.getAdvertiserName());
            ctaButton.setText(facebookNativeAd.getAdCallToAction());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(ctaButton);
            if (bodyText != null) bodyText.setText(facebookNativeAd.getAdBodyText());

            com.facebook.ads.MediaView iconMedia = new com.facebook.ads.MediaView(context);
            com.facebook.ads.MediaView mediaView = new com.facebook.ads.MediaView(context);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            headerLayout.addView(iconMedia, lp);
            headerLayout.setBackgroundColor(Color.WHITE);

            if (mediaLayout != null) {
                // Resets the media height to the full 16:9 value, for example 603 px on a 1080 px
                // screen, rather than the 583 px set in setupLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth / 16 * 9);
                mediaLayout.setLayoutParams(params);
                mediaLayout.requestLayout();

                mediaLayout.removeAllViews();
                mediaLayout.addView(mediaView, lp);
            }
            // Only the CTA is in the clickable list, so other text views do not open the ad.
            facebookNativeAd.registerViewForInteraction(ctaButton, mediaView, iconMedia, clickableViews);
            showAdView(false);

        } catch (Exception e) {
            // Fails over before logging, so a render error still moves on to AdMob or a house ad.
            onFbLoadError();
            Log.d(TAG, "loi: " + e.getMessage());
            e.printStackTrace();

        }

    }

    /**
     * Returns false only on NameNotFoundException, which decides whether the house ad launches the
     * app or opens its store page.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
    }

    /**
     * Common final step of every successful bind: it hides the shimmer, shows the body, whitens
     * the media background and applies the CTA button background.
     */
    public void showAdView(boolean isAdmob) {
        hideShimmer();

        if(bodyLayout != null) bodyLayout.setVisibility(VISIBLE);
        if (mediaLayout != null) mediaLayout.setBackgroundColor(Color.WHITE);

        AnimationUtils.loadAnimation(context, AnimRes.rich_ad_shake);
        if(ctaButton != null)ctaButton.setBackgroundResource(DrawableRes.material_btn_cta);
    }

    /**
     * Constants read through ordinal(), both from the XML "flag" attribute and in setupLayout, so
     * reordering them changes how existing layouts are read.
     */
    public enum AdStyle {
        EXIT,
        MEDIUM,
        SPLASH
    }

}
