/*
 * Reads and writes the app's language code in the default shared preferences and builds the picker
 * labels from LanguageList. getLanguage falls back to the device language without writing it, so
 * the fallback follows the device until setLanguage stores a code.
 */
package com.obravia.libappglobal.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.obravia.libappglobal.model.LabelValue;
import com.obravia.libstoryviewer.utils.LanguageItem;
import com.obravia.libstoryviewer.utils.LanguageList;

import java.util.Locale;

/**
 * The app's chosen language code, kept under "prefs_language" in the default preferences, where
 * the splash screens read it back.
 */
public class LanguageUtils {
    public static final String KEY_LANGUAGE = "prefs_language";

    /** The stored code, or the device language while none is stored. */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static void setLanguage(Context context, String code) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getLanguage right after this already sees the new code.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_LANGUAGE, code).apply();
    }

    /** The spinner labels, in the order of LanguageList. */
    public static LabelValue[] getLanguages() {
        // Only the labels are kept; entry i here is built from entry i of LanguageList, so a
        // spinner position indexes LanguageList directly.
        LanguageItem[] items = LanguageList.getLanguages();
        LabelValue[] languages = new LabelValue[items.length];
        for (int i = 0; i < items.length; i++) {
            languages[i] = new LabelValue(items[i].label);
        }
        return languages;
    }
}
