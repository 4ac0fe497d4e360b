/*
 * A banner slot view that shows one ad, picked from AdMob and Facebook native ads, AdMob and
 * Facebook banners, or a random house ad, by falling back along a chain. Construction measures the
 * screen width, then either hides the view for premium or ad-free users or inflates a shimmer
 * placeholder and calls refresh. Refresh reads a network priority from ConfigStore to pick the
 * first source, and every loader reports failure through an on...Failed handler. Each handler
 * records its source in a shared tried flag and starts the next untried source, ending with a
 * house ad and finally hideAd. Whichever source loads first replaces the contents of
 * bannerContainer and calls showAdView.
 */
package com.dalrezo.richads.networking.ads;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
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
import com.dalrezo.richads.networking.ads.base.BaseAdLayout;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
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
import java.util.Random;

public class FlexibleBannerM extends BaseAdLayout {
    /**
     * Created fresh by each loadAdMobBanner call; the load callback adds it to bannerContainer
     * only if it is still non-null.
     */
    public AdView adMobBannerView;
    /**
     * Set by refresh from remote config, or AdConfig.adUnitIdG when the config value is empty.
     */
    public String adMobUnitId;
    /**
     * Set by refresh from remote config, or AdConfig.adUnitIdI when empty; loadAdMobNative goes
     * straight to its failure handler if this is still empty.
     */
    public String nativeAdUnitId;
    /**
     * Screen width in density-independent pixels, worked out in init and passed to getAdSize for
     * the adaptive banner width.
     */
    public int widthDp;
    public LinearLayout bannerContainer;
    public ShimmerFrameLayout shimmerLayout2;
    /**
     * Tag for every Log.d call in this view.
     */
    public String logTag = "FlexibleBanner";
    /**
     * Added to the AdMob banner click event name, so flag 3 logs AdRemoteKeys.bannerEvent followed
     * by "3"; stays 1 when the one-argument constructor is used, since only the attribute
     * constructors read it.
     */
    public int flag = 1;
    /**
     * These four flags go from false to true as sources fail, and refresh clears them at its
     * start. Each source is tried at most once per refresh, which is what makes the fallback chain
     * end.
     */
    public boolean adMobBannerTried = false;
    public boolean gadNativeTried = false;
    public boolean fbNativeFailed = false;
    public boolean fbBannerTried = false;
    /**
     * Set to true only in the load callbacks of the two banner views; the native and house ad
     * paths leave it unchanged.
     */
    public boolean adLoaded;

    /**
     * Code-only constructor, so no XML attributes are read and flag keeps its default of 1.
     */
    public FlexibleBannerM(Context context) {
        super(context);

        init();
    }

    public FlexibleBannerM(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before init, because init can start loads whose click handlers read flag.
        setAttributes(attrs);

        init();
    }

    public FlexibleBannerM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setAttributes(attrs);

        init();
    }


    /**
     * Reads the integer "flag" attribute from the app namespace, falling back to 1 when it is
     * absent.
     */
    public void setAttributes(AttributeSet attrs) {
        flag = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "flag", 1);

    }

    /**
     * Runs once per construction and starts the whole load. widthDp is computed before refresh so
     * getAdSize has a width to use. Premium or ad-free users get hideAd before any layout is
     * inflated, which leaves shimmerLayout2 and bannerContainer null; that is why hideAd checks
     * both for null. Any exception here is only printed, which can leave the view blank with the
     * shimmer still running.
     */
    public void init() {
        try {
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            display.getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
            // Pixels divided by density, truncated: 1080 px at density 2.75 gives 392.7, stored as
            // 392 dp.
            widthDp = (int) (screenWidth / outMetrics.density);

            setBackgroundColor(Color.WHITE);

            if (AppPreferences.isPremium() || AppPreferences.isRemoveAd()) {
                hideAd();
            } else {
                inflateBannerLayout();
                refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks AdMob for an anchored adaptive banner size for the current orientation at widthDp, so
     * the height depends on the device and orientation.
     */
    private AdSize getAdSize() {
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp);
        Log.d(logTag, "getAdSize: " + adSize.getHeight());
        return adSize;
    }

    /**
     * Common success step for every source: it stops the shimmer placeholder, makes the slot
     * visible and gives the CTA button its drawable background.
     */
    public void showAdView(boolean isNativeAd) {
        if (shimmerLayout2 != null)
            shimmerLayout2.hideShimmer();
        setVisibility(View.VISIBLE);
        if (ctaButton != null) {
            ctaButton.setBackgroundResource(DrawableRes.material_btn_cta);
        }
    }

    /**
     * Looks up the shared template views by ID under the given root. Callers pass this view after
     * adding a newly inflated ad layout to bannerContainer, so the fields point into that layout.
     * headerLayout takes the icon and footerLayout the ad choices view.
     */
    public final void bindNativeViews(View view) {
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
     * Shows the current facebookNativeAd in the df_ad_fb_view layout. A null ad or any exception
     * while building the views is passed to onFbNativeFailed, so the fallback chain goes on.
     */
    public final void bindNativeAd(Context context) {
        try {
            if (facebookNativeAd == null) {
                onFbNativeFailed();
                return;
            }
            // Clears whatever the last source showed, so only one ad layout is ever in the
            // container and bindNativeViews finds the new views.
            bannerContainer.removeAllViews();
            View adView = inflate(this.context, LayoutRes.df_ad_fb_view, null);
            adView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adView.requestLayout();
            bannerContainer.addView(adView);
            bindNativeViews(this);

            headerLayout.removeAllViews();
            footerLayout.removeAllViews();
            // Index 0 puts the ad options view at the front of the footer, which was just emptied.
            footerLayout.addView(new AdOptionsView(context, facebookNativeAd, null)
                    , 0);

            titleText.setText(facebookNativeAd.getAdvertiserName());
            ctaButton.setText(facebookNativeAd.getAdCallToAction());

            // Only the CTA button is registered as clickable, so taps on the title, body or media
            // do not count as ad clicks.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(ctaButton);
            //Setting the Text
            if (bodyText != null)
                bodyText.setText(facebookNativeAd.getAdBodyText());

            // Two separate MediaView instances are needed: one goes into the icon slot and one
            // into the media slot, and both are passed to registerViewForInteraction.
            MediaView fbIconView = new MediaView(context);
            MediaView adImageView = new MediaView(context);

            RelativeLayout.LayoutParams mvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            headerLayout.addView(fbIconView, mvParams);

            // The Facebook layout may not have a media container; without one, adImageView is
            // still registered but never added to the screen.
            if (mediaLayout != null) {
                mediaLayout.removeAllViews();
                mediaLayout.addView(adImageView, mvParams);
            }

            // Links the ad to its views so the SDK can handle impressions and clicks; ctaButton is
            // passed as the root view argument.
            facebookNativeAd.registerViewForInteraction(ctaButton
                    , adImageView
                    , fbIconView
                    , clickableViews);

            showAdView(false);

        } catch (Exception e) {
            onFbNativeFailed();
            e.printStackTrace();
        }
    }


    /**
     * Final state of the chain, and the premium path from init. The null checks cover the premium
     * case, where inflateBannerLayout never ran.
     */
    public void hideAd() {
        Log.d(logTag, "hideAd: \u0111");
        if (shimmerLayout2 != null)
            shimmerLayout2.hideShimmer();
        if (bannerContainer != null)
            bannerContainer.removeAllViews();

        setVisibility(GONE);
    }

    /**
     * Starts a fresh pass through the fallback chain. It first clears all four tried flags, so
     * every source may be attempted again, then reloads the unit IDs, since they may have changed
     * in remote config.
     */
    public void refresh() {
        adMobBannerTried = gadNativeTried = fbNativeFailed = fbBannerTried = false;

        adMobUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.gadBannerGlobal, AdConfig.adUnitIdG);
        if (TextUtils.isEmpty(adMobUnitId))
            adMobUnitId = AdConfig.adUnitIdG;
        nativeAdUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.gadNtGlobal, AdConfig.adUnitIdI);
        if (TextUtils.isEmpty(nativeAdUnitId))
            nativeAdUnitId = AdConfig.adUnitIdI;

        // The priority is compared with AdNetwork ordinals. With no network connection, the house
        // ad is shown whatever the priority says, unless the priority is NO_NET.
        int netPriority = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
        Log.d(logTag, "refresh: netPriority " + netPriority);

        if (netPriority == AdConfig.AdNetwork.NO_NET.ordinal()) {
            hideAd();
        } else if (!HouseAdUtils.isNetworkAvailable(getContext())) {
            showHouseAd();
        } else if (netPriority == AdConfig.AdNetwork.GAD_NET.ordinal() || netPriority == AdConfig.AdNetwork.GAD_NO_INTERSTITIAL.ordinal()) {
            loadAdMobNative();
        } else if (netPriority == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal() || netPriority == AdConfig.AdNetwork.FB_NET.ordinal()
                || netPriority == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal() || netPriority == AdConfig.AdNetwork.FB_NO_INTERSTITIAL.ordinal()) {
            loadFbNativeIfEnabled();
        } else {
            showHouseAd();
        }
    }

    /**
     * Swaps in the next ad from nativeAdsManager. The old ad is unregistered and destroyed first
     * so its views and resources are freed. A null result or an ad without a call to action causes
     * one more fetch, and then up to four more fetches are tried while the result stays null. In
     * the worst case that is six calls to nextNativeAd before giving up. An ad from the second
     * fetch is used even if it lacks a call to action.
     */
    public final void loadNextNativeAd(final Context context) {
        try {
            if (facebookNativeAd != null) {
                facebookNativeAd.unregisterView();
                facebookNativeAd.destroy();
            }
            facebookNativeAd = nativeAdsManager.nextNativeAd();

            if (facebookNativeAd == null
                    || !facebookNativeAd.hasCallToAction()) {
                facebookNativeAd = nativeAdsManager.nextNativeAd();
            }
            int count = 0;
            while (facebookNativeAd == null && count < 4) {
                count++;
                facebookNativeAd = nativeAdsManager.nextNativeAd();
            }
            // No ad after all fetches counts as a Facebook native failure and moves the chain on.
            if (facebookNativeAd == null) {
                onFbNativeFailed();
                return;
            }

            bindNativeAd(context);
        } catch (Exception e) {
            // Exceptions here are only printed and do not call onFbNativeFailed, so a failure at
            // this point stops the chain with the shimmer still shown.
            e.printStackTrace();
        }
    }


    /**
     * Gets a Facebook native ad in one of two ways. While the shared NativeAdManager's load state
     * is anything but 2, it builds its own NativeAdsManager for a single ad and waits for the
     * listener. Otherwise it reuses the shared manager's ads right away and fails over if they are
     * not loaded.
     */
    public final void loadFbNative() {
        try {
            // Uses the fanNtSplash unit ID from config and falls back to AdConfig.placeholderB
            // when that value is empty.
            String adUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.fanNtSplash, AdConfig.placeholderB);
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = AdConfig.placeholderB;
            }

            boolean isEnabled = ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanNtSplashLive, true);
            if (!isEnabled) {
                onFbNativeFailed();
                return;
            }
            if (NativeAdManager.getInstance().getLoadState() != 2) {
                Log.d(logTag, "FL1:");
                nativeAdsManager = new NativeAdsManager(context, adUnitId, 1);
                nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                    @Override
                    public void onAdsLoaded() {
                        Log.d(logTag, "FL onAdsLoaded: ");
                        // Shows the ad this manager just loaded, then asks the shared
                        // NativeAdManager to load its own ads.
                        loadNextNativeAd(context);
                        NativeAdManager.getInstance().loadNativeAds(context, null);
                    }

                    @Override
                    public void onAdError(AdError adError) {
                        Log.d(logTag, "FL onAdError: " + adError.getErrorMessage());
                        onFbNativeFailed();
                    }
                });
                // MediaCacheFlag.ALL asks the SDK to cache all media of the ad before onAdsLoaded
                // fires.
                nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);

            } else {
                Log.d(logTag, "FL2: ");
                // Uses the shared manager's return value as this view's ad source, so the ads come
                // from that shared instance.
                nativeAdsManager = NativeAdManager.getInstance().loadNativeAds(context, null);
                if (nativeAdsManager != null && nativeAdsManager.isLoaded()) {
                    Log.d(logTag, "FL2: nativeLoaded");
                    loadNextNativeAd(context);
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
     * Gate for the Facebook native path, checked against the fanBannerGlobalLive flag; when it is
     * off, this counts as a native failure and the chain goes on.
     */
    public final void loadFbNativeIfEnabled() {
        boolean isLive = ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanBannerGlobalLive, true);
        if (!isLive) {
            onFbNativeFailed();
            return;
        }
        loadFbNative();
    }

    /**
     * Loads a 90 dp high Facebook banner and adds it to the container on success. A live flag set
     * to false, an SDK error or an exception all lead to onFbBannerFailed.
     */
    public final void loadFbBanner() {
        try {
            String adUnitId = ConfigStore.getInstance().getString(AdRemoteKeys.fanBannerGlobal, "");
            if (TextUtils.isEmpty(adUnitId)) {
                 adUnitId = "";
            }
            boolean isLive = ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanBannerGlobalLive, true);
            if (!isLive) {
                onFbBannerFailed();
                return;
            }
            // The banner is kept in the inherited adView field, which the load callback reads to
            // add it to the container.
            adView = new com.facebook.ads.AdView(context, adUnitId, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    onFbBannerFailed();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // A failure while attaching the banner is treated like a load failure so the
                    // chain can still reach a working source.
                    try {
                        adLoaded = true;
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
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            }).build();
            adView.loadAd(loadAdConfig);
        } catch (Exception e) {
            e.printStackTrace();
            onFbBannerFailed();
        }
    }

    /**
     * Loads one AdMob native ad through an AdLoader built fresh on each call. An empty unit ID or
     * a live flag set to false fails at once without a request.
     */
    public final void loadAdMobNative() {
        try {
            if (TextUtils.isEmpty(nativeAdUnitId) || !ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadNtGlobalLive, true)) {
                onGadNativeFailed();
                return;
            }

            AdLoader.Builder builder = new AdLoader.Builder(context, nativeAdUnitId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                // OnLoadedListener implementation.
                @Override
                public void onNativeAdLoaded(NativeAd nai) {
                    // If this callback occurs after the activity is destroyed, you must call
                    // destroy and return or you may get a memory leak.
                    try {
                        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                            nai.destroy();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sends this ad's paid events to AdRevenueListener, bound to this view.
                    nai.setOnPaidEventListener(new AdRevenueListener(FlexibleBannerM.this));

                    bannerContainer.removeAllViews();
                    // Uses the df_ad_smart_ga_view layout instead of the Facebook layout, then
                    // rebinds the template fields to its views.
                    View adView = inflate(context, LayoutRes.df_ad_smart_ga_view, null);
                    adView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    adView.requestLayout();
                    bannerContainer.addView(adView);
                    bindNativeViews(FlexibleBannerM.this);

                    // All four slots are emptied before new asset views are added, so nothing from
                    // an earlier bind stays.
                    mediaLayout.removeAllViews();
                    headerLayout.removeAllViews();
                    footerLayout.removeAllViews();
                    bodyLayout.removeAllViews();

                    titleText.setText(nai.getHeadline());
                    bodyText.setText(nai.getBody());
                    ctaButton.setText(nai.getCallToAction());

                    NativeAdView nativeAdView = new NativeAdView(context);
                    nativeAdView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    com.google.android.gms.ads.nativead.MediaView mediaView = new com.google.android.gms.ads.nativead.MediaView(context);
                    RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mediaLayout.addView(mediaView, mediaParams);

                    ImageView imageView = new ImageView(context);
                    headerLayout.addView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    NativeAd.Image icon = nai.getIcon();
                    if (icon != null) {
                        Drawable drawable = icon.getDrawable();
                        if (drawable != null) {
                            imageView.setImageDrawable(drawable);
                            headerLayout.setVisibility(VISIBLE);
                            headerLayout.setBackgroundColor(Color.WHITE);
                        } else headerLayout.setVisibility(GONE);
                    } else {
                        headerLayout.setVisibility(GONE);
                    }


                    // Register the view used for each individual asset.
                    nativeAdView.setHeadlineView(titleText);
                    nativeAdView.setMediaView(mediaView);
                    nativeAdView.setCallToActionView(ctaButton);
                    nativeAdView.setBodyView(bodyText);
                    nativeAdView.setIconView(imageView);
                    nativeAdView.setNativeAd(nai);

                    // rootLayout holds the asset views and must sit inside the NativeAdView so the
                    // SDK can track them. A view can only have one parent, and adding it while it
                    // still has one throws IllegalStateException, so it is detached first.
                    ViewGroup adViewParent = (ViewGroup) rootLayout.getParent();
                    if (adViewParent != null) {
                        adViewParent.removeView(rootLayout);
                    }

                    nativeAdView.addView(rootLayout);
                    bodyLayout.addView(nativeAdView);

                    showAdView(true);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    try {
                        onGadNativeFailed();
                      } catch (Exception  e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    // Logs native clicks under the rectNativeEvent key, which does not change with
                    // flag.
                    FirebaseAnalytics.getInstance(context).logEvent(AdRemoteKeys.rectNativeEvent, null);
                }
            });

            builder.build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
            onGadNativeFailed();
        }

    }

    /**
     * Loads an adaptive AdMob banner with adMobUnitId. Load errors, attach errors and a live flag
     * set to false all lead to onAdMobBannerFailed.
     */
    public final void loadAdMobBanner() {
        try {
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
                    AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                    // Revenue comes in micros, so it is divided by one million: 1,500,000 micros
                    // is reported as 1.5 in the given currency.
                    adRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
                    Adjust.trackAdRevenue(adRevenue);
                }
            });
            adMobBannerView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    FirebaseAnalytics.getInstance(context).logEvent(AdRemoteKeys.bannerEvent + flag, null);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // The base class callback is called first, then the chain moves on to the next
                    // source.
                    super.onAdFailedToLoad(loadAdError);
                    onAdMobBannerFailed();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        adLoaded = true;
                        if (adMobBannerView != null) {
                            Log.d(logTag, "onAdLoaded: ");
                            // The container is cleared first so the banner replaces any earlier ad
                            // instead of stacking under it.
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
            // The view was just created, so isLoading is expected to be false here, and loadAd
            // runs whenever the context is non-null.
            if (!adMobBannerView.isLoading() && context != null) {
                adMobBannerView.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onAdMobBannerFailed();
        }
    }

    /**
     * Last real source in the chain: it draws one house ad at random from HouseAdCatalog.ads and
     * uses the Facebook template layout for it. An empty catalog or any exception while building
     * it leads to onHouseAdFailed, which hides the slot.
     */
    public final void showHouseAd() {
        Random rand = new Random();
        if (HouseAdCatalog.ads.isEmpty()) {
            onHouseAdFailed();
            return;
        }
        try {
            bannerContainer.removeAllViews();
            View adView = inflate(context, LayoutRes.df_ad_fb_view, null);
            adView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adView.requestLayout();
            bannerContainer.addView(adView);
            bindNativeViews(this);

            // The index is uniform over the catalog, so with 4 ads each one has a 1 in 4 chance.
            int i = rand.nextInt(HouseAdCatalog.ads.size());
            HouseAd ad = HouseAdCatalog.ads.get(i);
            // Stored in the inherited targetPackage field, which the click listener reads later.
            targetPackage = ad.getPackageName();

            HouseAdImageLoader imageLoader = new HouseAdImageLoader(context);

            final boolean isInstalled = isPackageInstalled(targetPackage);
            String ctaText;

            // Installed apps get an "open" label. Otherwise nextInt(5) returns 0 to 4, where 0 to
            // 2 pick their own labels and both 3 and 4 fall to the default. That gives install_app
            // a 2 in 5 chance.
            if (isInstalled) {
                ctaText = context.getString(StringRes.open_app);
            } else {
                int k = rand.nextInt(5);
                switch (k) {
                    case 0:
                        ctaText = context.getString(StringRes.get_it_now);
                        break;
                    case 1:
                        ctaText = context.getString(StringRes.free_install);
                        break;
                    case 2:
                        ctaText = context.getString(StringRes.try_it_now);
                        break;
                    default:
                        ctaText = context.getString(StringRes.install_app);
                        break;
                }
            }

            mediaLayout.removeAllViews();
            headerLayout.removeAllViews();
            footerLayout.removeAllViews();

            titleText.setText(ad.getTitle());
            String desc = ad.getDescription();

            // An empty description hides the body view instead of showing blank text.
            if (!TextUtils.isEmpty(desc)) {
                bodyText.setText(desc);
            } else {
                bodyText.setVisibility(GONE);
            }
            ctaButton.setText(ctaText);

            final ImageView adImageView = new ImageView(context);
            final ImageView adIconView = new ImageView(context);
            adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mediaLayout.addView(adImageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            headerLayout.addView(adIconView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            headerLayout.setVisibility(View.VISIBLE);
            headerLayout.setBackgroundColor(Color.WHITE);
            mediaLayout.setVisibility(View.VISIBLE);

            String adIconUrl = ad.getIconUrl();
            String bannerUrl = ad.getBannerUrl();
            String activityName = ad.getActivityName();
            // A missing icon URL or a loader exception falls back to the default icon drawable.
            if (!TextUtils.isEmpty(adIconUrl))
                try {
                    imageLoader.load(adIconView, adIconUrl, DrawableRes.rich_icon_default);
                } catch (Exception e) {
                    e.printStackTrace();
                    adIconView.setImageResource(DrawableRes.rich_icon_default);
                }
            else adIconView.setImageResource(DrawableRes.rich_icon_default);

            // A missing banner URL uses the default banner drawable, scaled FIT_CENTER instead of
            // FIT_XY so it keeps its aspect ratio.
            if (!TextUtils.isEmpty(bannerUrl))
                try {
                    imageLoader.load(adImageView, bannerUrl, DrawableRes.rich_smart_banner);
                } catch (Exception e) {
                    e.printStackTrace();
                    adImageView.setImageResource(DrawableRes.rich_smart_banner);
                }
            else {
                adImageView.setImageResource(DrawableRes.rich_smart_banner);
                adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the app directly only when it is installed and the ad names an
                    // activity. Otherwise it opens the store link, built by adding the package
                    // name to the powerads_link_googleplay string. Each case logs its own
                    // analytics event.
                    if (isInstalled && !TextUtils.isEmpty(activityName)) {
                        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                        launchIntent.setComponent(new ComponentName(targetPackage, activityName));
                        context.startActivity(launchIntent);
                        FirebaseAnalytics.getInstance(context).logEvent("INHOUSE_OPEN_APP", null);
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(StringRes.powerads_link_googleplay) + targetPackage)));
                        FirebaseAnalytics.getInstance(context).logEvent("INHOUSE_CLICK", null);
                    }
                }
            };

            // The CTA button and the whole content area share the same listener, so a tap anywhere
            // on the ad counts.
            ctaButton.setOnClickListener(listener);
            rootLayout.setOnClickListener(listener);
            showAdView(true);
        } catch (Exception e) {
            e.printStackTrace();
            onHouseAdFailed();
        }
    }


    // Each failure handler moves on to the next ad source that has not been tried yet.
    public final void onFbNativeFailed() {
        Log.d(logTag, "FL1: onFbLoadNativeError");

        fbNativeFailed = true;

        if (!gadNativeTried) {
            loadAdMobNative();
        } else if (!adMobBannerTried) {
            loadAdMobBanner();
        } else if (!fbBannerTried) {
            loadFbBanner();
        } else {
            showHouseAd();
        }
    }

    /**
     * Facebook banner failure: AdMob native and AdMob banner are retried only if untried; Facebook
     * native is not tried again from here.
     */
    public final void onFbBannerFailed() {

        fbBannerTried = true;

        if (!gadNativeTried) {
            loadAdMobNative();
        } else if (!adMobBannerTried) {
            loadAdMobBanner();
        } else {
            showHouseAd();
        }
    }

    /**
     * AdMob native failure: Facebook native, AdMob banner, Facebook banner, then house ad.
     * Starting from a Google-first priority with every source failing, the order is AdMob native,
     * Facebook native, AdMob banner, Facebook banner, house ad, hide.
     */
    public final void onGadNativeFailed() {
        // The flag is set before calling the next loader, because the next loader can fail at once
        // and call back into these handlers, and that handler must see this source as tried.
        gadNativeTried = true;

        if (!fbNativeFailed) {
            loadFbNativeIfEnabled();
        } else if (!adMobBannerTried) {
            loadAdMobBanner();
        } else if (!fbBannerTried) {
            loadFbBanner();
        } else {
            showHouseAd();
        }
    }

    /**
     * AdMob banner failure: Facebook native if it has not failed yet, then Facebook banner, then
     * house ad.
     */
    public final void onAdMobBannerFailed() {

        adMobBannerTried = true;

        if (!fbNativeFailed) {
            loadFbNativeIfEnabled();
        } else if (!fbBannerTried) {
            loadFbBanner();
        } else {
            showHouseAd();
        }
    }

    /**
     * End of the chain: with no house ad to show, the slot is hidden.
     */
    public final void onHouseAdFailed() {
        Log.d(logTag, "onHouseAdLoadError: ");
        hideAd();
    }

    /**
     * Inflates the base banner layout into this view, which provides the shimmer placeholder and
     * bannerContainer, where every source puts its ad. The shimmer runs until showAdView or hideAd
     * stops it.
     */
    public final void inflateBannerLayout() {
        RelativeLayout.inflate(context, LayoutRes.base_layout_banner, this);
        shimmerLayout2 = findViewById(IdRes.shimmer_view_container);

        bannerContainer = findViewById(IdRes.layout_banner_base);
        shimmerLayout2.startShimmer();
    }

    /**
     * Reports whether a package is installed by asking PackageManager for its info.
     * NameNotFoundException means it is not installed; other exceptions are not caught here.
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
}
