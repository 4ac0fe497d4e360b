/*
 * Wraps one private SharedPreferences file holding keyboard measurements and tutorial flags, plus
 * a premium check. Every getter opens the file by its name, so values survive restarts and are
 * shared across the app; every setter uses apply, which updates the in-memory values at once and
 * writes to disk in the background.
 */
package com.obravia.photoeditor.collage.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrezo.richads.networking.utils.AppPreferences;

/**
 * Keeps the last measured soft-keyboard height and offset in preferences, so the text editor can
 * lay out its panels before the keyboard opens again; also whether each splash tutorial is still to
 * be shown.
 */
public class KeyboardUtils {
    public static final String PREFS = "keyboard_utils";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getKeyboardHeight(Context context) {
        // Returns 0 until a height has been stored, so 0 means no height has been measured yet.
        return prefs(context).getInt("keyboard_height", 0);
    }

    public static void setKeyboardHeight(Context context, int height) {
        prefs(context).edit().putInt("keyboard_height", height).apply();
    }

    public static void setKeyboardOffset(Context context, int offset) {
        // Kept under its own key next to the height, in the same file.
        prefs(context).edit().putInt("keyboard_offset", offset).apply();
    }

    /** A premium user has no banner, so the editor's panels sit flush with the top. */
    public static boolean isFullScreen(Context context) {
        // Reads the premium flag from AppPreferences; the context is not used.
        return AppPreferences.isPremium();
    }

    public static boolean shouldShowShapeDrawTutorial(Context context) {
        // Defaults to true, so each tutorial shows until its setter stores false.
        return prefs(context).getBoolean("shapeDrawTutorial", true);
    }

    public static void setShowShapeDrawTutorial(Context context, boolean show) {
        prefs(context).edit().putBoolean("shapeDrawTutorial", show).apply();
    }

    public static boolean shouldShowSplashDrawTutorial(Context context) {
        return prefs(context).getBoolean("splashDrawTutorial", true);
    }

    public static void setShowSplashDrawTutorial(Context context, boolean show) {
        prefs(context).edit().putBoolean("splashDrawTutorial", show).apply();
    }

    public static boolean shouldShowShapePinchTutorial(Context context) {
        return prefs(context).getBoolean("shapePinchTutorial", true);
    }

    public static void setShowShapePinchTutorial(Context context, boolean show) {
        prefs(context).edit().putBoolean("shapePinchTutorial", show).apply();
    }

    public static boolean shouldShowSplashPinchTutorial(Context context) {
        return prefs(context).getBoolean("splashPinchTutorial", true);
    }

    public static void setShowSplashPinchTutorial(Context context, boolean show) {
        prefs(context).edit().putBoolean("splashPinchTutorial", show).apply();
    }
}
