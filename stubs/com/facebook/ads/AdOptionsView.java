// Stand-in for Facebook Audience Network's AdChoices view: an empty frame.
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, ViewGroup nativeAdLayout) {
        super(context);
    }
}
