/*
 * Adds no behavior to the auto-reloading ad view: each constructor only passes its arguments on to
 * the matching superclass constructor.
 */
package com.dalrezo.richads.networking.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrezo.richads.networking.ads.autoreload.MaterialAdViewAuto;

public class MaterialAdView2 extends MaterialAdViewAuto {
    public MaterialAdView2(Context context) {
        super(context);
    }

    public MaterialAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
