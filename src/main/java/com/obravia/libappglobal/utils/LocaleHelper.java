/*
 * Switches the app's language by code, leaving storage to LanguageUtils.
 */
package com.obravia.libappglobal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a language code: as the process default, and to an activity's resources while storing
 * it through LanguageUtils.
 */
public class LocaleHelper {

    public static String getLanguage(Context context) {
        return LanguageUtils.getLanguage(context);
    }

    public static void setLanguageCode(String code) {
        // Changes only the default Locale of the process; no resources are updated and nothing is
        // stored.
        Locale.setDefault(new Locale(code));
    }

    public static void setLocale(Activity activity, String code) {
        // The code is stored first, then this activity's resource configuration is rewritten in
        // place; strings loaded afterwards use the new locale, while text already on screen stays
        // until it is set again.
        LanguageUtils.setLanguage(activity, code);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(new Locale(code));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
