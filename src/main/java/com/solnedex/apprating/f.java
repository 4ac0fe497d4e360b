/*
 * Wraps AppPreferences boolean storage for two flags, premium under premiumKey and remove-ads
 * under removeAdKey; each getter has a setter of the same name.
 */
package com.solnedex.apprating;

import com.dalrezo.richads.networking.utils.AppPreferences;

/**
 * The stored purchase flags: a = premium, b = remove-ads. They are the keys that
 * AppPreferences.isPremium and isRemoveAd read.
 */
public class f {

    public static boolean a() {
        // A key that was never written reads as false, so the user counts as neither premium nor
        // ad-free until a setter runs.
        return AppPreferences.getBoolean(AppPreferences.premiumKey, false);
    }

    public static void a(boolean premium) {
        AppPreferences.setBoolean(AppPreferences.premiumKey, premium);
    }

    public static boolean b() {
        return AppPreferences.getBoolean(AppPreferences.removeAdKey, false);
    }

    public static void b(boolean removeAd) {
        AppPreferences.setBoolean(AppPreferences.removeAdKey, removeAd);
    }
}
