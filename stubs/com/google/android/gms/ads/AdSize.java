// Stand-in for Google's AdMob SDK class AdSize: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
    private final int height;

    // Only the height is read.
    public AdSize(int width, int height) {
        this.height = height;
    }

    // Anchored adaptive banner: full given width, height about 15% of the screen height, from 50 to 90 dp.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeightDp = Math.round(metrics.heightPixels / metrics.density);
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(screenHeightDp * 0.15f))));
    }

    public int getHeight() {
        return height;
    }
}
