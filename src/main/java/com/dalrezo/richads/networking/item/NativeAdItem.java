/*
 * Pairs a loaded NativeAd with its load time, a shown flag and the Activity it is attached to,
 * using plain accessors with no logic.
 */
package com.dalrezo.richads.networking.item;

import android.app.Activity;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdItem {
    public NativeAd nativeAd;
    public boolean ready;
    public long timestamp;

    public Activity activity;

    public Activity getActivity() {
        return activity;
    }


    public NativeAdItem(NativeAd nativeAd, boolean ready, long timestamp) {
        this.nativeAd = nativeAd;
        this.ready = ready;
        this.timestamp = timestamp;

    }

    public long getLoadTime() {
        return timestamp;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * isShown and setShown read and write the field named ready, which the constructor also sets.
     */
    public boolean isShown() {
        return ready;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShown(boolean ready) {
        this.ready = ready;
    }
}
