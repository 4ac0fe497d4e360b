// Stand-in for Google's AdMob SDK AdLoadCallback, the load callback of the full-screen ads: every load
// of the stand-in's full-screen ads reports no fill to it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    // What each full-screen load does here: the callback hears "no fill" on the main looper.
    public static void postNoFill(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
