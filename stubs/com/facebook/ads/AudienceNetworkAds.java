// Stand-in for Facebook Audience Network's AudienceNetworkAds: remembers that init ran; nothing is contacted.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    /**
     * Only sets a flag; the real SDK starts up here.
     */
    public static void initialize(Context context) {
        initialized = true;
    }
}
