/*
 * Exposes a banner class that adds no behavior, with three constructors that each pass their
 * arguments unchanged to FlexibleBannerAuto.
 */
package com.dalrezo.richads.networking.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrezo.richads.networking.ads.autoreload.FlexibleBannerAuto;

public class FlexibleBanner extends FlexibleBannerAuto {

    public FlexibleBanner(Context ctx) {
        super(ctx);
    }

    /**
     * The attrs value reaches the superclass as given, so any attribute handling happens there.
     */
    public FlexibleBanner(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public FlexibleBanner(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
    }
}
