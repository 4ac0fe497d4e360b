/*
 * Base view for ad layouts that holds public references to section containers, text and button
 * views, banner and native ad objects from the Facebook and Google ad SDKs, and a shimmer
 * placeholder for subclasses to fill. The shimmer helpers do nothing until shimmerLayout is
 * assigned, and hideAd stops the shimmer before collapsing the view.
 */
package com.dalrezo.richads.networking.ads.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;

public class BaseAdLayout extends RelativeLayout {
    /**
     * Set by each constructor to the context passed in.
     */
    public Context context;
    public RelativeLayout rootLayout;
    public LinearLayout headerLayout;
    public LinearLayout mediaLayout;
    public LinearLayout bodyLayout;
    public LinearLayout footerLayout;

    public Button ctaButton;
    public TextView bodyText;
    public TextView titleText;

    public AdView adView;
    public NativeAd facebookNativeAd;
    public com.google.android.gms.ads.nativead.NativeAd admobNativeAd;
    public NativeAdsManager nativeAdsManager;

    public String targetPackage = "com.selfie.camera.sweet.beauty.camera";
    /**
     * Not assigned in this class, so it stays 0 until a subclass sets it.
     */
    public int screenWidth;

    public ShimmerFrameLayout shimmerLayout;

    public BaseAdLayout(Context context) {
        super(context);
        this.context = context;
    }

    public void hideShimmer() {
        if (shimmerLayout != null)
            shimmerLayout.hideShimmer();
    }

    public void showShimmer() {
        // Passing true starts the shimmer animation as well as showing it.
        if (shimmerLayout != null)
            shimmerLayout.showShimmer(true);
    }

    /**
     * Stops the shimmer and collapses the view; each ad layout also empties its own container.
     */
    public void hideAd() {
        hideShimmer();
        // GONE rather than INVISIBLE, so the layout takes no space in its parent.
        setVisibility(GONE);
    }

    public BaseAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
