/*
 * Holds the two parts a MeasureKit needs until build() hands them over; each build() makes a fresh
 * MeasureKit, and a part that was never set goes in as null.
 */
package com.belrorix.appadskit.external;

import com.belrorix.appadskit.client.AdRequestClient;
import com.belrorix.appadskit.provider.c;

/**
 * Builds a MeasureKit from the preferences provider and the client set by EventBuilderSetters.
 */
public final class e {
    c a;
    AdRequestClient b_3;

    public MeasureKit build() {
        MeasureKit measureKit = new MeasureKit();
        measureKit.setSAAKPreference(a);
        measureKit.setSAAKClient(b_3);
        return measureKit;
    }
}
