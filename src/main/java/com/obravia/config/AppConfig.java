/*
 * Wraps a private preferences file for the remove-object screen. Each getInstance call makes a new
 * wrapper, but all of them use the same file, so values are shared; writes use apply and are saved
 * in the background.
 */
package com.obravia.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remove-object settings kept in preferences: the pen mode and the remove-text switch (written with
 * setClearText, read with isClearText and isRemoveTextPro).
 */
public class AppConfig {
    private final SharedPreferences prefs;

    private AppConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("remove_object_config", Context.MODE_PRIVATE);
    }

    public static AppConfig getInstance(Context context) {
        return new AppConfig(context);
    }

    public void setPenMode(String mode) {
        prefs.edit().putString("pen_mode", mode).apply();
    }

    /**
     * False until setClearText(true) has been called.
     */
    public boolean isClearText() {
        return prefs.getBoolean("remove_text", false);
    }

    public void setClearText(boolean clearText) {
        prefs.edit().putBoolean("remove_text", clearText).apply();
    }

    public boolean isRemoveTextPro() {
        return isClearText();
    }
}
