// Stand-in for Google's AdMob SDK native ad container: a plain frame holding the asset views it is given.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setMediaView(MediaView view) {
    }

    /**
     * Ignored; AdMob binds the ad to the registered asset views here.
     */
    public void setNativeAd(NativeAd ad) {
    }
}
