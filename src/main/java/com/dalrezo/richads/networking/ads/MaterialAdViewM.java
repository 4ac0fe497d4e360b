/*
 * Shows a native ad inside one inflated layout, filled from a Google native ad, a Facebook native
 * ad or a random house ad. Each constructor calls loadAdByType. It shows a fixed image to premium
 * or ad-removed users, and otherwise picks the first source from a priority value read from
 * ConfigStore. A network failure goes through onGoogleLoadError or onFacebookLoadError. These use
 * the two failure flags to try the other network once, then fall back to the house ad, and hide
 * the view when no house ad exists. initViews must run before any binding, because it inflates the
 * layout and caches the slot views that every loader writes into.
 */
package com.dalrezo.richads.networking.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.dalrezo.richads.AnimRes;
import com.dalrezo.richads.DrawableRes;
import com.dalrezo.richads.IdRes;
import com.dalrezo.richads.LayoutRes;
import com.dalrezo.richads.StringRes;
import com.dalrezo.richads.networking.ads.base.BaseAdLayout;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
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
import java.util.List;
import java.util.Random;

public class MaterialAdViewM extends BaseAdLayout {
    /**
     * Appended to the click event name on the Google path. The constructors that take attributes
     * overwrite it from the flag attribute, defaulting to MEDIUM's ordinal, 1. The single-argument
     * constructor keeps 4.
     */
    public int adType = 4;
    /**
     * Set when the Google path fails. onFacebookLoadError reads it to choose between trying Google
     * and showing the house ad.
     */
    public boolean googleLoadFailed = false;
    /**
     * Set when the Facebook path fails. onGoogleLoadError reads it to choose between trying
     * Facebook and showing the house ad.
     */
    public boolean facebookLoadFailed = false;
    /**
     * Google ad unit id, resolved in loadAdByType. loadFacebookAd uses a local variable with the
     * same name for its own placement instead.
     */
    public String placementId;

    public ShimmerFrameLayout shimmerView;
    /**
     * Facebook manager that loadNextFacebookAd pulls ads from. It is either created in
     * loadFacebookAd or the shared instance returned by NativeAdManager.
     */
    public NativeAdsManager nativeAdsManager2;

    /**
     * Reads the integer flag attribute from the app namespace. When the attribute is absent the
     * value is AdStyle.MEDIUM's ordinal, 1.
     */
    public void setAttributes(AttributeSet attrs) {
        this.adType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "flag", AdStyle.MEDIUM.ordinal());
    }

    public MaterialAdViewM(Context context) {
        super(context);
        loadAdByType();
    }

    public MaterialAdViewM(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
        loadAdByType();
    }

    public MaterialAdViewM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttributes(attrs);
        loadAdByType();
    }

    /**
     * Looks up the views, resolves the Google unit id and chooses the first ad source. Any
     * exception during this setup ends at the house ad.
     */
    public final void loadAdByType() {
        try {
            context = this.context;
            initViews();

            // An empty configured id falls back to AdConfig.adUnitIdI, the same as a missing key.
            placementId = ConfigStore.getInstance().getString(AdRemoteKeys.gadNtGlobal, AdConfig.adUnitIdI);
            if (TextUtils.isEmpty(placementId))
                placementId = AdConfig.adUnitIdI;

            // Premium or ad-removed users get a static image with a 16:9 height based on the
            // screen width, and no network request is made. With integer division, a 1080 px wide
            // screen gives 1080 / 16 * 9 = 67 * 9 = 603 px.
            if (AppPreferences.isPremium() || AppPreferences.isRemoveAd()) {
                shimmerView.setVisibility(GONE);
                removeAllViews();
                ImageView adImageView = new ImageView(context);
                adImageView.setImageResource(DrawableRes.bg_native_premium);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 16 * 9);
                adImageView.setLayoutParams(layoutParams);
                adImageView.requestLayout();
                addView(adImageView);
                return;
            }


            // Compared against AdConfig.AdNetwork ordinals. Without a config entry,
            // AdConfig.defaultNetwork is used.
            int priorityType = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);

            // NO_NET hides the view. With no connection the house ad is used whatever the
            // priority. Any priority not matched by the branches below also falls back to the
            // house ad.
            if (priorityType == AdConfig.AdNetwork.NO_NET.ordinal()) {
                hideAd();
            } else if (!HouseAdUtils.isNetworkAvailable(context)) {
                //uu tien inhouse
                loadHouseAd();
            } else if (priorityType == AdConfig.AdNetwork.GAD_NET.ordinal() ||
                    priorityType == AdConfig.AdNetwork.GAD_NO_INTERSTITIAL.ordinal()
            ) {
                //uu tien Google
                loadGoogleNativeAd();
            } else if (priorityType == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal() ||
                    priorityType == AdConfig.AdNetwork.FB_NET.ordinal()||
                    priorityType == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal()
                    || priorityType == AdConfig.AdNetwork.FB_NO_INTERSTITIAL.ordinal()) {
                //uu tien fackbook
                loadFacebookAd();
            } else {
                loadHouseAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadHouseAd();
        }
    }

    /**
     * An empty unit id, or the live switch set to false, counts as a Google failure and hands over
     * to Facebook or the house ad through onGoogleLoadError.
     */
    public final void loadGoogleNativeAd() {
        try {
            if (TextUtils.isEmpty(placementId) ||
                    !ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadNtGlobalLive, true)) {
                onGoogleLoadError();
                return;
            }
            // The result arrives later, either in the loaded listener or in onAdFailedToLoad. Both
            // that failure callback and any exception thrown while building the request go through
            // onGoogleLoadError.
            AdLoader adLoader = new AdLoader.Builder(context, placementId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            try {
                                // If the host Activity is already destroyed, the ad is destroyed
                                // instead of being bound to views that are gone.
                                if (context instanceof Activity &&
                                        ((Activity) context).isDestroyed()) {
                                    nativeAd.destroy();
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reports revenue the same way as AdRevenueListener: micros divided by
                            // 1,000,000, sent to Adjust under admob_sdk.
                            nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(AdValue adValue) {
                                    AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
                                    adjustAdRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
                                    Adjust.trackAdRevenue(adjustAdRevenue);
                                }
                            });

                            // Empties the slots before new child views are added, so nothing a
                            // previous binding left behind stays in them.
                            mediaLayout.removeAllViews();
                            headerLayout.removeAllViews();
                            footerLayout.removeAllViews();
                            bodyLayout.removeAllViews();

                            titleText.setText(nativeAd.getHeadline());
                            bodyText.setText(nativeAd.getBody());
                            ctaButton.setText(nativeAd.getCallToAction());

                            // The NativeAdView wraps the existing content layout. The headline,
                            // media, CTA, body and icon views are registered on it before
                            // setNativeAd is called.
                            NativeAdView adView = new NativeAdView(context);
                            adView.setLayoutParams(new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT
                            ));
                            com.google.android.gms.ads.nativead.MediaView mediaView = new com.google.android.gms.ads.nativead.MediaView(context);
                            mediaLayout.addView(mediaView, new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT
                            ));

                            ImageView iconView = new ImageView(context);
                            headerLayout.addView(iconView, new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT
                            ));
                            NativeAd.Image icon = nativeAd.getIcon();
                            // The icon header is shown with a white background only when the ad
                            // supplies a drawable; otherwise it is collapsed.
                            if (icon != null && icon.getDrawable() != null) {
                                iconView.setImageDrawable(icon.getDrawable());
                                headerLayout.setVisibility(VISIBLE);
                                headerLayout.setBackgroundColor(Color.WHITE);
                            } else {
                                headerLayout.setVisibility(GONE);
                            }

                            adView.setHeadlineView(titleText);
                            adView.setMediaView(mediaView);
                            adView.setCallToActionView(ctaButton);
                            adView.setBodyView(bodyText);
                            adView.setIconView(iconView);
                            adView.setNativeAd(nativeAd);

                            // rootLayout is still attached to the inflated layout, so it is
                            // detached first. Adding a view that already has a parent throws
                            // IllegalStateException.
                            ViewGroup viewParent = (ViewGroup) rootLayout.getParent();
                            if (viewParent != null) {
                                viewParent.removeView(rootLayout);
                            }
                            adView.addView(rootLayout);
                            // The wrapper holding the content goes into bodyLayout, which
                            // setAdVisible then makes visible.
                            bodyLayout.addView(adView);

                            setAdVisible(true);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            // The event name is the rectangle native key with adType appended, for
                            // example ending in 1 for the MEDIUM style.
                            FirebaseAnalytics.getInstance(context)
                                    .logEvent(AdRemoteKeys.rectNativeEvent + adType, null);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            try {
                                onGoogleLoadError();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .build();
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
            onGoogleLoadError();
        }
    }

    /**
     * Resolves the Facebook placement, falling back to AdConfig.placeholderB. It then either loads
     * one ad with its own manager, or reuses the shared NativeAdManager when that manager's load
     * state equals 2.
     */
    public final void loadFacebookAd() {
        try {
            String placementId = ConfigStore.getInstance().getString(AdRemoteKeys.fanNtGlobal, AdConfig.placeholderB);
            if (TextUtils.isEmpty(placementId))
                placementId = AdConfig.placeholderB;

            if (TextUtils.isEmpty(placementId) ||
                    !ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanNtGlobalLive, true)) {
                onFacebookLoadError();
                return;
            }

            if (NativeAdManager.getInstance().getLoadState() != 2) {
                Log.d("TAG", "loadAdB 1");

                // Requests a single ad. On success it binds the ad and asks the shared manager to
                // load for later use. On error that shared load is still started before the
                // fallback runs.
                nativeAdsManager2 = new NativeAdsManager(context, placementId, 1);
                nativeAdsManager2.setListener(new NativeAdsManager.Listener() {
                    @Override
                    public void onAdsLoaded() {
                        Log.d("TAG", "loadAdB 2");
                        loadNextFacebookAd(context);
                        NativeAdManager.getInstance().loadNativeAds(context, null);
                    }

                    @Override
                    public void onAdError(AdError adError) {
                        Log.d("TAG", "loadAdB 3");
                        NativeAdManager.getInstance().loadNativeAds(context, null);
                        onFacebookLoadError();
                    }
                });
                nativeAdsManager2.loadAds(NativeAdBase.MediaCacheFlag.ALL);
            } else {
                Log.d("TAG", "loadAdB 4");
                // Reuse path: the shared manager is taken as it is, and binding goes ahead only if
                // it reports loaded ads. Otherwise this counts as a Facebook failure.
                nativeAdsManager2 = NativeAdManager.getInstance().loadNativeAds(context, null);
                if (nativeAdsManager2 != null && nativeAdsManager2.isLoaded()) {
                    Log.d("TAG", "loadAdB 5");
                    loadNextFacebookAd(context);
                } else {
                    Log.d("TAG", "loadAdB 6");
                    onFacebookLoadError();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "loadAdB 7");
            onFacebookLoadError();
        }
    }

    /**
     * Releases the previous Facebook ad, then pulls from nativeAdsManager2. It pulls a second time
     * if the first ad is null or has no call to action, then up to four more times while the
     * result is null, so at most six pulls. A result that is still null counts as a Facebook
     * failure. An exception here is only printed.
     */
    public final void loadNextFacebookAd(Context context) {
        try {
            if (facebookNativeAd != null) {
                // The old ad is detached from the CTA and media views before a new ad registers
                // them.
                facebookNativeAd.unregisterView();
                facebookNativeAd.destroy();
            }


            facebookNativeAd = nativeAdsManager2.nextNativeAd();
            if (facebookNativeAd == null || !facebookNativeAd.hasCallToAction()) {
                facebookNativeAd = nativeAdsManager2.nextNativeAd();
            }
            int loopCount = 0;
            while (facebookNativeAd == null && loopCount < 4) {
                loopCount++;
                facebookNativeAd = nativeAdsManager2.nextNativeAd();
            }

            if (facebookNativeAd == null) {
                onFacebookLoadError();
                return;
            }
            bindNativeAd(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the layout from facebookNativeAd. Any exception counts as a Facebook failure and moves
     * on to Google or the house ad.
     */
    public final void bindNativeAd(final Context mContext) {
        try {
            if (facebookNativeAd == null) {
                onFacebookLoadError();
                return;
            }
            headerLayout.removeAllViews();
            footerLayout.removeAllViews();
            // The ad options view is inserted at index 0 of the footer slot.
            AdOptionsView view = new AdOptionsView(mContext, facebookNativeAd, null);
            footerLayout.addView(view, 0);

            titleText.setText(facebookNativeAd.getAdvertiserName());


            ctaButton.setText(facebookNativeAd.getAdCallToAction());


            //this hold cta button
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(ctaButton);

            if (bodyText != null)
                bodyText.setText(facebookNativeAd.getAdBodyText());

            // New icon and media views are created for each binding. They are handed to
            // registerViewForInteraction together with the CTA, which is the only view in the
            // clickable list.
            MediaView iconMediaView = new MediaView(mContext);
            MediaView mainMediaView = new MediaView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            headerLayout.addView(iconMediaView, params);
            headerLayout.setBackgroundColor(Color.WHITE);

            if (mediaLayout != null) {
                // Resets the media slot to the full 16:9 height, without the 20 px reduction that
                // initViews applies. A 1080 px wide screen gives 603 px here instead of 583 px.
                mediaLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth / 16 * 9));
                mediaLayout.requestLayout();

                mediaLayout.removeAllViews();
                mediaLayout.addView(mainMediaView, params);
            }

            facebookNativeAd.registerViewForInteraction(ctaButton, mainMediaView, iconMediaView, clickableViews);

            // The argument is false here, but setAdVisible never reads it, so the view is revealed
            // the same way as for Google and house ads.
            setAdVisible(false);

        } catch (Exception e) {
            onFacebookLoadError();
            Log.d("MaterialAdView2", "loi: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Picks a random entry from HouseAdCatalog.houseAds and binds its title, description, images
     * and CTA. An empty catalog or any exception hides the view.
     */
    public final void loadHouseAd() {
        // Re-inflates the layout, so nothing from a failed network binding remains in the slots.
        initViews();

        Random rand = new Random();
        if (!HouseAdCatalog.houseAds.isEmpty()) {

            try {
                //random house
                HouseAd houseAd = HouseAdCatalog.houseAds.get(rand.nextInt(HouseAdCatalog.houseAds.size()));
                // Stored in the targetPackage field because the click listener reads it when the
                // user taps.
                targetPackage = houseAd.getPackageName();
                HouseAdImageLoader imageLoader = new HouseAdImageLoader(context);
                final boolean appInstalled = isPackageInstalled(targetPackage);

                String ctaStr;
                if (appInstalled) {
                    ctaStr = context.getString(StringRes.open_app);
                } else {
                    // When the app is not installed, rand.nextInt(5) picks the label: 0, 1 and 2
                    // map to their own strings, and 3 or 4 map to install_app.
                    int ctaNumber = rand.nextInt(5);
                    switch (ctaNumber) {
                        case 0:
                            ctaStr = context.getString(StringRes.get_it_now);
                            break;
                        case 1:
                            ctaStr = context.getString(StringRes.free_install);
                            break;
                        case 2:
                            ctaStr = context.getString(StringRes.try_it_now);
                            break;
                        default:
                            ctaStr = context.getString(StringRes.install_app);
                    }
                }

                mediaLayout.removeAllViews();
                headerLayout.removeAllViews();
                footerLayout.removeAllViews();

                titleText.setText(houseAd.getTitle());
                String body = houseAd.getDescription();
                if (!TextUtils.isEmpty(body)) {
                    bodyText.setText(body);
                } else {
                    // An empty description hides the body text instead of showing a blank line.
                    bodyText.setVisibility(View.GONE);
                }
                ctaButton.setText(ctaStr);


                final ImageView imgMediaAd = new ImageView(context);
                final ImageView imgIconAd = new ImageView(context);
                mediaLayout.addView(imgMediaAd, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                ));

                headerLayout.addView(imgIconAd, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                ));
                headerLayout.setVisibility(VISIBLE);
                headerLayout.setBackgroundColor(Color.WHITE);

                String urlIcon = houseAd.getIconUrl();
                String urlMedia = houseAd.getBannerUrl();
                // Used as the class part of the ComponentName in the click handler, with
                // targetPackage as the package part.
                final String packageName = houseAd.getMainActivity();

                // A missing URL, or an exception from the loader, leaves the default icon. The
                // banner below follows the same pattern with its own placeholder.
                if (!TextUtils.isEmpty(urlIcon)) {
                    try {
                        imageLoader.loadImage(imgIconAd, urlIcon, DrawableRes.rich_icon_default);
                    } catch (Exception e) {
                        e.printStackTrace();
                        imgIconAd.setImageResource(DrawableRes.rich_icon_default);
                    }
                } else {
                    imgIconAd.setImageResource(DrawableRes.rich_icon_default);
                }

                if (!TextUtils.isEmpty(urlMedia)) {
                    try {
                        mediaLayout.setVisibility(View.VISIBLE);
                        imageLoader.loadImage(imgMediaAd, urlMedia, DrawableRes.rich_rect_banner);
                    } catch (Exception e) {
                        e.printStackTrace();
                        imgMediaAd.setImageResource(DrawableRes.rich_rect_banner);
                    }
                } else {
                    imgMediaAd.setImageResource(DrawableRes.rich_rect_banner);
                }

                // One listener handles both the CTA and the whole body. An installed app with a
                // known activity is launched directly; anything else opens the store link built
                // from the powerads string plus the package name. Each path logs its own analytics
                // event.
                final OnClickListener advancedClick = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (appInstalled && !TextUtils.isEmpty(packageName)) {
                            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                            ComponentName cn = new ComponentName(targetPackage, packageName);
                            launchIntent.setComponent(cn);
                            context.startActivity(launchIntent);

                            FirebaseAnalytics.getInstance(context)
                                    .logEvent("INHOUSE_OPEN_APP", null);
                        } else {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(context.getString(StringRes.powerads_link_googleplay) + targetPackage)));

                            FirebaseAnalytics.getInstance(context)
                                    .logEvent("INHOUSE_CLICK", null);
                        }
                    }
                };
                ctaButton.setOnClickListener(advancedClick);
                bodyLayout.setOnClickListener(advancedClick);

                setAdVisible(true);
            } catch (Exception e) {
                e.printStackTrace();
                onHouseAdError();
            }
        } else {
            onHouseAdError();
        }
    }

    /**
     * Asks PackageManager for the package's info. NameNotFoundException means the package is not
     * installed.
     */
    public final boolean isPackageInstalled(String packageName) {
        final PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Each handler sets its own flag before trying the other network. If the other one fails
     * synchronously, its handler sees this flag and loads the house ad instead of recursing. The flags are only
     * ever set to true, so once both have failed neither is retried.
     */
    public final void onGoogleLoadError() {
        Log.d("TAG", "onGGLoadError: " + googleLoadFailed);
        googleLoadFailed = true;
        if (!facebookLoadFailed) {
            loadFacebookAd();
        } else {
            loadHouseAd();
        }
    }

    /**
     * Example trace: the Google live switch is off, so onGoogleLoadError sets its flag and tries
     * Facebook. Facebook has an empty placement, so this method sees googleLoadFailed is set and
     * loads the house ad.
     */
    public final void onFacebookLoadError() {
        facebookLoadFailed = true;
        if (!googleLoadFailed) {
            loadGoogleNativeAd();
        } else {
            loadHouseAd();
        }
    }

    /**
     * End of the fallback chain: no ad source is left, so the view collapses.
     */
    public final void onHouseAdError() {
        hideAd();
    }

    /**
     * Clears this view, measures the screen width and inflates exit_ad_layout_new into it. It then
     * caches the slot references that every loader writes into and starts the shimmer placeholder.
     */
    @SuppressLint("SuspiciousIndentation")
    public final void initViews() {
        removeAllViews();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Every media height here is derived from the screen width in pixels.
        screenWidth = displayMetrics.widthPixels;
            inflate(context, LayoutRes.exit_ad_layout_new, this);

        headerLayout = findViewById(IdRes.native_ad_icon);
        titleText = findViewById(IdRes.native_ad_title);
        bodyText = findViewById(IdRes.native_ad_body);
        ctaButton = findViewById(IdRes.native_cta);
        footerLayout = findViewById(IdRes.native_adchoice_view);
        rootLayout = findViewById(IdRes.layout_content_ad);

        mediaLayout = findViewById(IdRes.native_layout_media);
        bodyLayout = findViewById(IdRes.root_ad_view);

        // Starting media height is the 16:9 height minus 20 px. A 1080 px wide screen gives 603 -
        // 20 = 583 px.
        mediaLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth / 16 * 9 - 20));
        mediaLayout.requestLayout();

        shimmerView = findViewById(IdRes.shimmer_view_container);
        // The shimmer keeps running until setAdVisible or hideAd calls hideShimmer.
        shimmerView.startShimmer();
    }

    /**
     * Collapses the body and stops the placeholder. Used for the NO_NET priority and when no house
     * ad can be shown.
     */
    public void hideAd() {
        if (bodyLayout != null) {
            bodyLayout.setVisibility(GONE);
        }
        hideShimmer();
    }

    /**
     * Ad styles selectable through the "flag" layout attribute.
     */
    public enum AdStyle {
        /**
         * The declaration order sets the ordinals, EXIT 0, MEDIUM 1 and SPLASH 2, and these are
         * the values the flag attribute carries.
         */
        EXIT,
        MEDIUM,
        SPLASH
    }


    /**
     * Reveals whatever was bound: it stops the shimmer, shows the body, sets a white media
     * background and restyles the CTA. The argument is never read.
     */
    public void setAdVisible(boolean isNative) {
        hideShimmer();
        if (bodyLayout != null) {
            bodyLayout.setVisibility(VISIBLE);
        }
        if (mediaLayout != null) {
            mediaLayout.setBackgroundColor(Color.WHITE);
        }

        AnimationUtils.loadAnimation(context, AnimRes.rich_ad_shake);
        if (ctaButton != null) {
            ctaButton.setBackgroundResource(DrawableRes.material_btn_cta);
        }
    }



}
