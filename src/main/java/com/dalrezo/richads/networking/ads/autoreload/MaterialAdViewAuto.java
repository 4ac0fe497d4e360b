/*
 * Shows one native ad inside this view, choosing among AdMob, Facebook and the HouseAdCatalog
 * house ads by remote config, and reloads it on a countdown. init inflates the layout through
 * setupViews and then calls refreshAd, which routes on the flagPriority value to loadAdmobAd,
 * loadFacebookAds or loadHouseAd and restarts refreshTimer. Each source fills the same inflated
 * views and then calls showAdView. A failure on one network passes to the other through
 * onGgLoadError and onAdUnavailable, and the flags ggLoadFailed and fallbackRequested stop the
 * chain with hideAd. resumeRefresh uses lastLoadTime and the nativeTimeReload cooldown to decide
 * between reloading at once and restarting the timer.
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
import com.dalrezo.richads.networking.ads.preload.NativeAdPreloader;
import com.dalrezo.richads.networking.basesdk.app.OpenApplication;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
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
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class MaterialAdViewAuto extends BaseAdLayout {
    /**
     * Holds the Facebook ads manager that loadNextFacebookAd pulls ads from. It is either created
     * here with a listener or taken from NativeAdManager.loadNativeAds.
     */
    public NativeAdsManager adsManager;
    public String adUnitId;
    /**
     * Built anew on every setupViews call, so each call to loadHouseAd replaces it. resumeRefresh
     * and refreshAd start it, so setupViews must have run first, which init guarantees.
     */
    public CountDownTimer refreshTimer;
    /**
     * Overwritten by setAttributes when XML attributes are given, with MEDIUM's ordinal (1) as the
     * default there. The Context-only constructor keeps 4, which matches no AdFlag ordinal, so
     * setupViews treats it like any non-EXIT value. It is also appended to the click event name.
     */
    public int adFlag = 4;
    /**
     * Set by onGgLoadError once AdMob gives up. onAdUnavailable checks it to decide between trying
     * AdMob and hiding. refreshAd clears it before each new round.
     */
    public boolean ggLoadFailed = false;
    /**
     * Set by onAdUnavailable once Facebook gives up. onGgLoadError checks it to decide between
     * trying Facebook and hiding. refreshAd clears it before each new round.
     */
    public boolean fallbackRequested = false;
    public boolean adLoadFailed = false;
    /**
     * Epoch milliseconds, stamped when each load starts and again when a load succeeds.
     * isLoadRecent measures the cooldown from this value.
     */
    public long lastLoadTime = 0L;
    /**
     * Becomes true when refreshAd starts the timer or on any tick, and false on onFinish or when
     * onTick cancels. resumeRefresh and refreshAd read it to avoid running two countdowns at once.
     */
    public boolean timerRunning = false;
    /**
     * Ordinals 0, 1 and 2 are compared with the integer adFlag that setAttributes reads from the
     * XML "flag" attribute.
     */
    public enum AdFlag {
        EXIT,
        MEDIUM,
        SPLASH
    }
    public MaterialAdViewAuto(Context context) {
        super(context);
        init();
    }

    /**
     * setAttributes must run before init, because setupViews inside init reads adFlag.
     */
    public MaterialAdViewAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
        init();
    }

    public MaterialAdViewAuto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributes(attrs);
        init();
    }

    public final void init() {
        try {
            // setupViews must run first: it sets screenWidth, which the premium placeholder height
            // below uses.
            setupViews();
            // An empty remote value is replaced by the built-in default on the next line, not just
            // a missing key.
            adUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.gadNtGlobal, AdConfig.defaultNativeId);
            if(TextUtils.isEmpty(adUnitId)) adUnitId = AdConfig.defaultNativeId;
            // Premium or ad-free users never trigger a network load or start the refresh timer;
            // the return skips refreshAd.
            if (AppPreferences.isPremium() || AppPreferences.isRemoveAd()) {
                // Premium users get a static placeholder instead of an ad
                hideShimmer();
                removeAllViews();
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(DrawableRes.bg_native_premium);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (screenWidth / 16) * 9));
                imageView.requestLayout();
                addView(imageView);
                return;
            }
            refreshAd();
        } catch (Exception e) {
            e.printStackTrace();
            loadHouseAd();
        }
    }

    /**
     * Picks a random entry from HouseAdCatalog.ads, fills the shared views with its texts and
     * images, and wires a click that either opens the app or goes to its store page. An empty
     * catalog or any failure while binding hides the view.
     */
    public final void loadHouseAd() {
        Log.d("MaterialAdViewAuto", "loadHowseAd: ");
        // Re-inflating discards views left by an earlier AdMob or Facebook ad, resets visibilities
        // and rebuilds refreshTimer.
        setupViews();
        Random random = new Random();
        if (HouseAdCatalog.ads.isEmpty()) {
            onHouseAdEmpty();
        } else {
            try {
                // Stamping here makes isLoadRecent count a house ad as a fresh load, just like a
                // network ad.
                lastLoadTime = new Date().getTime();
                final HouseAd houseAd = HouseAdCatalog.ads.get(random.nextInt(HouseAdCatalog.ads.size()));
                targetPackage = houseAd.getPackage();
                HouseAdImageLoader imageLoader = new HouseAdImageLoader(context);
                String actionText = "";
                final boolean isInstalled = isPackageInstalled(targetPackage);
                if (isInstalled)
                    actionText = context.getString(StringRes.open_app);
                else {
                    // nextInt(5) yields 0 to 4. Cases 0 to 2 each have a 1-in-5 chance, while 3
                    // and 4 both fall to install_app, giving it 2 in 5.
                    int r = random.nextInt(5);
                    switch (r) {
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
                            break;
                    }
                }
                bodyLayout.removeAllViews();
                headerLayout.removeAllViews();
                actionLayout.removeAllViews();
                // descriptionView is bound to the native_ad_title view in setupViews, so the ad's
                // title goes to the title slot and its description to the body slot.
                descriptionView.setText(houseAd.getTitle());
                String description = houseAd.getDescription();
                if (!TextUtils.isEmpty(description)) {
                    titleView.setText(description);
                } else
                    titleView.setVisibility(View.GONE);
                actionButton.setText(actionText);
                final ImageView bannerView = new ImageView(context);
                ImageView iconView = new ImageView(context);
                bodyLayout.addView(bannerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                headerLayout.addView(iconView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                headerLayout.setVisibility(View.VISIBLE);
                headerLayout.setBackgroundColor(Color.WHITE);
                String iconUrl = houseAd.getIconUrl();
                String bannerUrl = houseAd.getBannerUrl();
                final String componentName = houseAd.getComponentName();
                // The default icon is used both when the URL is empty and when the loader throws.
                if (!TextUtils.isEmpty(iconUrl)) {
                    try {
                        imageLoader.loadImage(iconView, iconUrl, DrawableRes.rich_icon_default);
                    } catch (Exception e) {
                        e.printStackTrace();
                        iconView.setImageResource(DrawableRes.rich_icon_default);
                    }
                } else
                    iconView.setImageResource(DrawableRes.rich_icon_default);
                if (!TextUtils.isEmpty(bannerUrl)) {
                    try {
                        // bodyLayout is made visible only when there is a banner URL; otherwise it
                        // keeps the default drawable at its inflated visibility.
                        bodyLayout.setVisibility(View.VISIBLE);
                        imageLoader.loadImage(bannerView, bannerUrl, DrawableRes.rich_rect_banner);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bannerView.setImageResource(DrawableRes.rich_rect_banner);
                    }
                } else
                    bannerView.setImageResource(DrawableRes.rich_rect_banner);
                // Runs later on tap, outside the surrounding try. It opens the given component
                // explicitly only if the package is installed and a component name exists;
                // otherwise it opens the store link. Each branch logs its own analytics event
                // after startActivity returns.
                View.OnClickListener clickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isInstalled && !TextUtils.isEmpty(componentName)) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setComponent(new ComponentName(targetPackage, componentName));
                            context.startActivity(intent);
                            FirebaseAnalytics.getInstance(context).logEvent("INHOUSE_OPEN_APP", null);
                        } else {
                            // The store URL is the string resource with the package name appended.
                            final String appStoreUrl = context.getString(StringRes.powerads_link_googleplay) + targetPackage;
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUrl)));
                            FirebaseAnalytics.getInstance(context).logEvent("INHOUSE_CLICK", null);
                        }
                    }
                };
                actionButton.setOnClickListener(clickListener);
                // Both the button and the whole root view respond to taps with the same action.
                footerLayout.setOnClickListener(clickListener);
                showAdView(true);
            } catch (Exception e) {
                // Any binding failure hides the view rather than leaving a half-filled ad.
                e.printStackTrace();
                onHouseAdEmpty();
            }
        }
    }


    /**
     * Requests one AdMob native ad for idAd. On failure with the waterfall enabled, it calls
     * itself with gadNtGlobal2 and then gadNtGlobal3 before handing over to onGgLoadError.
     */
    public final void loadAdmobAd(Context context, String idAd) {
        Log.d("MaterialAdViewAuto", "loadAdA: idAd__" + idAd);
        try {
            lastLoadTime = new Date().getTime();
            // An empty id or the gadNtGlobalLive switch turned off counts as an AdMob failure,
            // which may start Facebook straight away.
            if (TextUtils.isEmpty(idAd) || !ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadNtGlobalLive, true)) {
                onGgLoadError();
                return;
            }
            new AdLoader.Builder(context, idAd)
                    .forNativeAd(nativeAd -> {
                        Log.d("MaterialAdViewAuto", "loadAdA: loadSuccess");
                        lastLoadTime = new Date().getTime();
                        this.admobNativeAd = nativeAd;
                        NativeAdPreloader.getInstance().addItem(MaterialAdViewAuto.this.context, nativeAd);
                        bindAdmobAd(nativeAd);
                        // A success resets the waterfall counter, so the next failure starts again
                        // from the second id.
                        reloadCount = 0;
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            // The event name is rectNativeEvent followed by the flag number, for
                            // example ending in 1 for MEDIUM.
                            FirebaseAnalytics.getInstance(MaterialAdViewAuto.this.context).logEvent(AdRemoteKeys.rectNativeEvent + adFlag, null);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            try {
                                Log.d("MaterialAdViewAuto", "loadAdA: onAdFailedToLoad");
                                boolean enableWaterfall = ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadWaterfall, true);
                                // Counted before the checks. Primary fails, count 1, load id2; id2
                                // fails, count 2, load id3; id3 fails, count 3, onGgLoadError.
                                reloadCount++;
                                if (enableWaterfall) {
                                    if (reloadCount == 1) {
                                        Log.d("MaterialAdViewAuto", "loadNativeAdsManager: onAdFailedToLoad" + reloadCount);
                                        String idAd2 = ConfigStore.getInstance().getString(AdRemoteKeys.gadNtGlobal2, AdConfig.defaultNativeId2);
                                        if (!TextUtils.isEmpty(idAd2)) {
                                            // The recursive call stamps lastLoadTime again and
                                            // builds a fresh AdLoader for the next id.
                                            loadAdmobAd(context, idAd2);
                                        } else {
                                            onGgLoadError();
                                        }
                                    } else if (reloadCount == 2) {
                                        Log.d("MaterialAdViewAuto", "loadNativeAdsManager: onAdFailedToLoad" + reloadCount);
                                        String idAd3 = ConfigStore.getInstance().getString(AdRemoteKeys.gadNtGlobal3, AdConfig.defaultNativeId3);
                                        if (!TextUtils.isEmpty(idAd3)) {
                                            loadAdmobAd(context, idAd3);
                                        } else {
                                            onGgLoadError();
                                        }
                                    } else {
                                        onGgLoadError();
                                    }
                                } else {
                                    onGgLoadError();
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    })
                    .build().loadAd(new AdRequest.Builder().build());
        } catch (Exception exception) {
            // A synchronous failure while building or starting the loader is handled like a load
            // failure.
            exception.printStackTrace();
            onGgLoadError();
        }
    }

    /**
     * Compares elapsed milliseconds with nativeTimeReload seconds times 1000. For example, a 30 s
     * setting and 12,000 ms elapsed gives true.
     */
    public final boolean isLoadRecent(long lastLoadTime) {
        long load = new Date().getTime() - lastLoadTime;
        Log.d("MaterialAdViewAuto", "wasLoadTimeLessThanNSecondsAgo: load" + load);
        return load < ConfigStore.getInstance().getInt(AdRemoteKeys.nativeTimeReload, AdConfig.cooldownSeconds) * 1000L;
    }

    /**
     * Reloads at once if the cooldown has passed. Otherwise it restarts only the countdown, and
     * only when no round has fully failed, no timer is running, and the view is visible, taller
     * than 30 px, allowed and not ad-free.
     */
    public void resumeRefresh() {
        if (!isLoadRecent(lastLoadTime)) {
            refreshAd();
            return;
        }
        if (ggLoadFailed && fallbackRequested && adLoadFailed) return;
        if(timerRunning) return;
        if (this.getVisibility() == View.VISIBLE
                && this.getHeight() > 30
                && HouseAdUtils.isAllowed(context)
                && !AppPreferences.isPremium() && !AppPreferences.isRemoveAd()
        ) {
            // timerRunning is not set here; the first onTick sets it.
            refreshTimer.start();
        }
    }

    public final void refreshAd() {
        // A root view hidden by an earlier hideAd is shown again with the shimmer while the new
        // load runs.
        if (HouseAdUtils.isAllowed(context) && !AppPreferences.isPremium() && !AppPreferences.isRemoveAd() && footerLayout != null && footerLayout.getVisibility() == View.GONE) {
            footerLayout.setVisibility(View.VISIBLE);
            if (bodyLayout != null)
                bodyLayout.setBackgroundColor(Color.WHITE);
            showShimmer();
        }
        if(AppPreferences.isPremium() || AppPreferences.isRemoveAd()){
            hideAd();
            return;
        }

        // Clearing both flags lets the AdMob and Facebook fallback chain run again from the start
        // on each refresh.
        ggLoadFailed = false;
        fallbackRequested = false;
        // The integer from remote config is matched against AdConfig.AdNetwork ordinals, and any
        // unmatched value falls to house ads.
        int adType = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
        if (adType == AdConfig.AdNetwork.NO_NET.ordinal()) {
            // NO_NET hides the view but does not return, so the timer below still starts and a
            // later refresh can pick up a changed setting.
            hideAd();
        } else if (!HouseAdUtils.isAllowed(context)) {
            // Returns before the timer code, so house ads shown for this reason are not refreshed
            // by the countdown.
            loadHouseAd();
            return;
        } else if (adType == AdConfig.AdNetwork.GAD_NET.ordinal()
                || adType == AdConfig.AdNetwork.GAD_NO_INTERSTITIAL.ordinal()) {
            loadAdmobAd(context, adUnitId);
        } else if (adType == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal()
                || adType == AdConfig.AdNetwork.FB_NET.ordinal()
                || adType == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal()
                || adType == AdConfig.AdNetwork.FB_NO_INTERSTITIAL.ordinal()
        ) {
            loadFacebookAds();
        } else {
            loadHouseAd();
        }
        // True unless all three flags are set. The loads are mostly asynchronous, so only failures
        // that happen synchronously, such as empty ids, can already be reflected here.
        if (!ggLoadFailed || !fallbackRequested || !adLoadFailed) {
            Log.d("MaterialAdViewAuto", "refreshAd: countDownTimer");
            if(timerRunning){
                // Cancelling first makes the restart count the full duration again instead of
                // running two overlapping timers.
                refreshTimer.cancel();
            }
            timerRunning = true;
            refreshTimer.start();
        }
        Log.d("MaterialAdViewAuto", "refreshAd: 222" + ggLoadFailed + "__" + fallbackRequested + "__" + adLoadFailed + "__" + timerRunning);
    }

    public void setAttributes(AttributeSet attrs) {
        // Reads the integer "flag" attribute from the app namespace.
        adFlag = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "flag", AdFlag.MEDIUM.ordinal());
    }

    public final void onHouseAdEmpty() {
        hideAd();
    }


    /**
     * Hides the root view and stops the shimmer without removing its children. refreshAd makes the
     * root visible again.
     */
    public void hideAd() {
        if (footerLayout != null)
            footerLayout.setVisibility(GONE);
        hideShimmer();
    }


    /**
     * Inflates the ad layout into this view, rebinds every shared view field, sizes the media area
     * to 16:9 and builds a new refreshTimer.
     */
    public final void setupViews() {
        removeAllViews();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The 16:9 heights below and in init and bindFacebookAd depend on the screen width in
        // pixels. With integer division, a width of 1080 gives (1080 / 16) *
        // 9 = 67 * 9 = 603.
        screenWidth = width;
        int layout;
        if (adFlag == AdFlag.EXIT.ordinal()) {
            layout = LayoutRes.exit_ad_layout_new;
        } else {
            layout = LayoutRes.exit_ad_layout_new;
        }

        // The previous children were removed above, so repeated calls never stack two copies of
        // the layout.
        RelativeLayout.inflate(context, layout, this);
        headerLayout = findViewById(IdRes.native_ad_icon);
        descriptionView = findViewById(IdRes.native_ad_title);
        titleView = findViewById(IdRes.native_ad_body);
        actionButton = findViewById(IdRes.native_cta);
        actionLayout = findViewById(IdRes.native_adchoice_view);
        adContainer = findViewById(IdRes.layout_content_ad);
        bodyLayout = findViewById(IdRes.native_layout_media);
        footerLayout = findViewById(IdRes.root_ad_view);
        // The media area is 20 px shorter than 16:9 here, for example 603 - 20 = 583 px on a 1080
        // px-wide screen; bindFacebookAd restores the full height.
        bodyLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenWidth / 16) * 9 - 20));
        bodyLayout.requestLayout();
        shimmerLayout = findViewById(IdRes.shimmer_view_container);
        // The shimmer runs from every inflation until showAdView or hideAd stops it.
        shimmerLayout.startShimmer();
        // The same nativeTimeReload setting drives this duration and the isLoadRecent cooldown, so
        // resumeRefresh and the timer agree.
        int delay2 = ConfigStore.getInstance().getInt(AdRemoteKeys.nativeTimeReload, AdConfig.cooldownSeconds);
        // Reloads the ad when the countdown ends, as long as the hosting activity is still in front
        refreshTimer = new CountDownTimer(delay2 * 1000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
                if (getContext() instanceof Activity) {
                    final Activity activity = ((Activity) getContext());
                    if (!activity.equals(OpenApplication.getActivity()) || !OpenApplication.isResumed() || !HouseAdUtils.isAllowed(context)) {
                        timerRunning = false;
                        // Cancelling skips onFinish, so no refresh happens while the activity is
                        // in the background; resumeRefresh can start the timer again later.
                        refreshTimer.cancel();
                        Log.d("MaterialAdViewAuto", "onTick: activity.isDestroyed()");
                    } else {
                        Log.d("MaterialAdViewAuto", "onTick: activity.showed()");
                    }
                }
            }

            @Override
            public void onFinish() {
                Log.d("MaterialAdViewAuto", "onFinish:");
                timerRunning = false;
                if (getContext() instanceof Activity) {
                    final Activity activity = ((Activity) getContext());
                    // If the activity is not in front when the countdown ends, the timer simply
                    // stops and no reload is scheduled.
                    if (!activity.equals(OpenApplication.getActivity()) || !OpenApplication.isResumed() || !HouseAdUtils.isAllowed(context)) {
                        Log.d("MaterialAdViewAuto", "onFinish: activity.isDestroyed()");
                    } else {
                        Log.d("MaterialAdViewAuto", "onFinish: activity.showed()");
                        refreshAd();
                    }
                }
            }
        };
    }

    /**
     * Ends the loading state: stops the shimmer, shows the root view and restyles the
     * call-to-action button.
     */
    public void showAdView(boolean fromAdmob) {
        hideShimmer();
        if (footerLayout != null)
            footerLayout.setVisibility(View.VISIBLE);
        if (bodyLayout != null)
            bodyLayout.setBackgroundColor(Color.WHITE);
        AnimationUtils.loadAnimation(context, AnimRes.rich_ad_shake);
        if (actionButton != null) {
            actionButton.setBackgroundResource(DrawableRes.material_btn_cta);
        }
    }

    /**
     * Fills the shared views from an AdMob ad, reports paid events to Adjust, and wraps the
     * content in a NativeAdView so the SDK can track it.
     */
    public final void bindAdmobAd(NativeAd nativeAd) {
        try {
            nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                    // The value is given in micros, so 1,500,000 micros becomes 1.5 in the
                    // reported currency.
                    adRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
                    Adjust.trackAdRevenue(adRevenue);
                }
            });

            bodyLayout.removeAllViews();
            headerLayout.removeAllViews();
            actionLayout.removeAllViews();
            // Clears the root so the content can be placed again under the NativeAdView.
            footerLayout.removeAllViews();
            descriptionView.setText(nativeAd.getHeadline());
            titleView.setText(nativeAd.getBody());
            actionButton.setText(nativeAd.getCallToAction());

            NativeAdView nativeAdView = new NativeAdView(context);
            nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            com.google.android.gms.ads.nativead.MediaView mediaView = new com.google.android.gms.ads.nativead.MediaView(context);
            bodyLayout.addView(mediaView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            ImageView imageView = new ImageView(context);
            headerLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            NativeAd.Image icon = nativeAd.getIcon();
            if (icon != null && icon.getDrawable() != null) {
                imageView.setImageDrawable(icon.getDrawable());
                headerLayout.setVisibility(VISIBLE);
                headerLayout.setBackgroundColor(Color.WHITE);

            } else {
                headerLayout.setVisibility(GONE);
            }
            // The SDK requires every asset view it tracks to sit inside the NativeAdView, which is
            // why adContainer is moved into it below.
            nativeAdView.setHeadlineView(descriptionView);
            nativeAdView.setMediaView(mediaView);
            nativeAdView.setCallToActionView(actionButton);
            nativeAdView.setBodyView(titleView);
            nativeAdView.setIconView(imageView);

            nativeAdView.setNativeAd(nativeAd);

            // A view can have only one parent, and addView throws otherwise, so adContainer is
            // detached first.
            ViewGroup parent = (ViewGroup) adContainer.getParent();
            if (parent != null) {
                parent.removeView(adContainer);
            }
            nativeAdView.addView(adContainer);
            footerLayout.addView(nativeAdView);
            showAdView(true);
        } catch (Exception e) {
            // A binding failure is only logged, and the shimmer keeps running because showAdView
            // is never reached.
            e.printStackTrace();
        }

    }


    /**
     * Loads one Facebook native ad, either with its own manager or through NativeAdManager,
     * depending on that manager's load state. Every failure path leads to onAdUnavailable.
     */
    public final void loadFacebookAds() {
        Log.d("MaterialAdViewAuto", "loadAdB: ");
        try {
            lastLoadTime = new Date().getTime();
            // This local variable shadows the field, so the AdMob id in the field is left
            // untouched.
            String adUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.fanNtGlobal, AdConfig.defaultFanNativeId);
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = AdConfig.defaultFanNativeId;
            }
            if (TextUtils.isEmpty(adUnitId) || !ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanNtGlobalLive, true)) {
                onAdUnavailable();
                return;
            }
            // Unless NativeAdManager reports load state 2, a fresh one-ad manager is created and
            // loaded here.
            if (NativeAdManager.getInstance().getLoadState() != 2) {
                Log.d("TAG", "loadAdB 1");
                adsManager = new NativeAdsManager(context, adUnitId, 1);
                adsManager.setListener(new NativeAdsManager.Listener() {
                    @Override
                    public void onAdsLoaded() {
                        Log.d("TAG", "loadAdB 2");
                        lastLoadTime = new Date().getTime();
                        loadNextFacebookAd(context);
                        // NativeAdManager.loadNativeAds is called on both success and error.
                        NativeAdManager.getInstance().loadNativeAds(context, null);
                    }

                    @Override
                    public void onAdError(AdError adError) {
                        Log.d("TAG", "loadAdB 3");
                        NativeAdManager.getInstance().loadNativeAds(context, null);
                        onAdUnavailable();
                    }
                });
                adsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                return;
            }
            Log.d("TAG", "loadAdB 4");
            // Otherwise uses the manager that NativeAdManager returns and needs it already loaded.
            adsManager = NativeAdManager.getInstance().loadNativeAds(context, null);
            if (adsManager == null || !adsManager.isLoaded()) {
                Log.d("TAG", "loadAdB 6");
                onAdUnavailable();
            } else {
                Log.d("TAG", "loadAdB 5");
                lastLoadTime = new Date().getTime();
                loadNextFacebookAd(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "loadAdB 7");
            onAdUnavailable();
        }
    }

    /**
     * Destroys the previously shown Facebook ad and pulls the next one. It makes a second pull if
     * the first is null or lacks a call to action, then up to four more while the result is null,
     * so at most six pulls.
     */
    public final void loadNextFacebookAd(Context context) {
        try {
            if (nativeAd != null) {
                nativeAd.unregisterView();
                nativeAd.destroy();
            }
            nativeAd = adsManager.nextNativeAd();
            if (nativeAd == null || !nativeAd.hasCallToAction()) {
                nativeAd = adsManager.nextNativeAd();
            }
            for (int i = 0; i < 4 && nativeAd == null; i++) {
                nativeAd = adsManager.nextNativeAd();
            }
            if (nativeAd != null) {
                bindFacebookAd(context);
                return;
            }
            // Running out of ads counts as a Facebook failure and may start AdMob.
            onAdUnavailable();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void bindFacebookAd(Context context) {
        try {
            if (nativeAd == null) {
                onAdUnavailable();
                return;
            }
            headerLayout.removeAllViews();
            actionLayout.removeAllViews();
            // Puts the ad-choices control first in actionLayout.
            actionLayout.addView(new AdOptionsView(context, nativeAd, null), 0);
            // The advertiser name goes into the title slot, as setupViews binds descriptionView to
            // native_ad_title.
            descriptionView.setText(nativeAd.getAdvertiserName());
            actionButton.setText(nativeAd.getAdCallToAction());
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(actionButton);
            if (titleView != null) {
                titleView.setText(nativeAd.getAdBodyText());
            }
            MediaView mediaView = new MediaView(context);
            MediaView iconView = new MediaView(context);
            // By the SDK's argument order in registerViewForInteraction, mediaView placed in
            // headerLayout receives the icon, and iconView placed in bodyLayout receives the main
            // media.
            headerLayout.addView(mediaView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            headerLayout.setBackgroundColor(Color.WHITE);
            if (bodyLayout != null) {
                // Restores the full 16:9 height, for example 603 px on a 1080 px-wide screen,
                // undoing the 20 px cut made in setupViews.
                bodyLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenWidth / 16) * 9));
                bodyLayout.requestLayout();
                bodyLayout.removeAllViews();
                bodyLayout.addView(iconView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Only the call-to-action button is registered as clickable.
            nativeAd.registerViewForInteraction(actionButton, iconView, mediaView, clickableViews);
            showAdView(false);
        } catch (Exception e) {
            // Any binding error is treated as no Facebook ad, which may fall back to AdMob.
            onAdUnavailable();
            Log.d("MaterialAdViewAuto", "loi: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sets fallbackRequested before deciding, so that onGgLoadError sees it and does not start
     * Facebook again. AdMob is tried only if it has not already failed. Once both ggLoadFailed and
     * fallbackRequested are set, neither handler starts another load, which ends the
     * back-and-forth between the two networks; the handler that sees both set calls hideAd, so
     * the shimmer stops and the empty frame is hidden until the next refresh.
     */
    public final void onAdUnavailable() {
        fallbackRequested = true;
        if (ggLoadFailed) {
            hideAd();
            return;
        }
        loadAdmobAd(context, adUnitId);
    }

    /**
     * Trace: AdMob fails, so ggLoadFailed is set and fallbackRequested is still false, and
     * Facebook loads. If Facebook then fails, onAdUnavailable sets fallbackRequested, sees
     * ggLoadFailed and hides the view.
     */
    public final void onGgLoadError() {
        Log.d("TAG", "onGGLoadError: " + ggLoadFailed);
        ggLoadFailed = true;
        if (fallbackRequested) {
            hideAd();
            return;
        }
        loadFacebookAds();
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which maps to false.
     * Other exceptions propagate, and in loadHouseAd they reach its catch, which hides the view.
     */
    public final boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
