// Stand-in for Facebook Audience Network's NativeAd: no native ad ever loads, so no instance exists.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public abstract class NativeAd extends NativeAdBase {
    public abstract void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews);
}
