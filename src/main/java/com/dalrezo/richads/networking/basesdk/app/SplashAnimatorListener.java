/*
 * Stops the ad shimmer when the splash fade sequence ends and storage permission is held, then
 * calls checkAndShowAd, which shows the policy layout or checks the permission.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.Manifest;
import android.animation.Animator;
import android.util.Log;

public class SplashAnimatorListener extends ScreenWellcome.BaseAnimatorListener {

    public final ScreenWellcome outer;
    public SplashAnimatorListener(ScreenWellcome outer){
        // Binds the inner base class to this activity instance.
        outer.super();
        this.outer = outer;
    }
    @Override
    public void onAnimationEnd(Animator animation) {

        boolean hasPermission = outer.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission){
            Log.d(ScreenWellcome.getTag(), "initSplashAdView: 1");
            if (outer.adShimmer != null) {
                outer.adShimmer.stopShimmer();
            }
        }
        Log.d(ScreenWellcome.getTag(), "initSplashAdView: 2");
        outer.checkAndShowAd();
    }
}
