/*
 * Base RelativeLayout that holds shared view and ad references for subclasses to fill: containers,
 * title, description and action views, a shimmer placeholder, and Facebook banner, Facebook native
 * and AdMob native ad objects. Helpers toggle the shimmer and destroy whichever ads are set,
 * skipping null ones. Every constructor stores the Context in a field.
 */
package com.dalrezo.richads.networking.ads.autoreload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrezo.richads.networking.ads.preload.NativeAdPreloader;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;

public class BaseAdLayout extends RelativeLayout {

    public RelativeLayout adContainer;

    public LinearLayout headerLayout, bodyLayout, footerLayout, actionLayout;

    public TextView titleView;

    public Button actionButton;

    public TextView descriptionView;

    public int screenWidth;

    public ShimmerFrameLayout shimmerLayout;

    public AdView adView;
    public com.facebook.ads.NativeAd nativeAd;
    public com.google.android.gms.ads.nativead.NativeAd admobNativeAd;

    public NativeAdsManager nativeAdsManager;

    public String targetPackage = "com.selfie.camera.sweet.beauty.camera";

    /**
     * Starts at zero, and no code shown here changes it, so subclasses manage its updates.
     */
    public int reloadCount = 0;

    public Context context;

    /**
     * The null check lets subclasses that never assign a shimmer call this without a crash.
     */
    public void hideShimmer() {
        if (shimmerLayout != null) {
            shimmerLayout.hideShimmer();
        }
    }

    public void destroyAds() {
        // The preloader cache is released first, through the shared NativeAdPreloader instance
        // rather than anything this layout owns, before each non-null ad is destroyed.
        NativeAdPreloader.getInstance().releaseCache();
        if (admobNativeAd != null) {
            admobNativeAd.destroy();
        }

        if (nativeAd !=  null) {
            nativeAd.destroy();
        }

        if (adView !=  null) {
            adView.destroy();
        }
    }

    public void showShimmer() {
        if (shimmerLayout !=  null) {
            // Passing true also starts the shimmer animation, not just its visibility.
            shimmerLayout.showShimmer(true);
        }
    }

    /**
     * Each constructor keeps the Context in a field for subclass use.
     */
    public BaseAdLayout(Context context) {
        super(context);
        this.context = context;
    }

    public BaseAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public BaseAdLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }
}
