/*
 * Reports each paid ad event to Adjust as revenue from the admob_sdk source, converting the value
 * from micro-units into whole currency units.
 */
package com.dalrezo.richads.networking.ads;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public class AdRevenueListener implements OnPaidEventListener {
    public final FlexibleBannerM banner;

    public AdRevenueListener(FlexibleBannerM banner) {
        this.banner = banner;

    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
        // The micros value is divided by 1,000,000.0, so 2,500,000 micros is reported as 2.5 in
        // the event's currency.
        adjustAdRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());
        Adjust.trackAdRevenue(adjustAdRevenue);

    }
}
