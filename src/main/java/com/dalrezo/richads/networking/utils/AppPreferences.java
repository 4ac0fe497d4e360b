/*
 * Static facade over one private SharedPreferences file that holds app flags and settings: premium
 * and ad removal, first run, policy consent, save paths, country code, token update time and a
 * pending-action flag. initPrefs must run first, because most getters and setters use prefs
 * directly and fail on null; only getPreferences fills prefs lazily from MainApp. Writes use
 * apply, so the new value is visible in memory at once and reaches disk in the background.
 */
package com.dalrezo.richads.networking.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.obravia.libappglobal.utils.AppUtils;

import java.io.File;

public class AppPreferences {

    /**
     * Only isPremium reads it, to check the debuggable flag.
     */
    public static Context context;
    public static String premiumKey = "KEY_PREMIUM";
    public static String removeAdKey = "REMOVE_AD";

    public static SharedPreferences prefs;

    public static void initPrefs(Context context) {
        AppPreferences.context = context;
        prefs = context.getSharedPreferences("hdphoto_editor_prf", Context.MODE_PRIVATE);
    }

    public static boolean isFirstRun() {
        // Defaults to true, so a fresh install counts as a first run until setFirstRun(false) is
        // called.
        return prefs.getBoolean(firstRunKey, true);
    }

    public static void setRewarded(boolean rewarded) {
        prefs.edit().putBoolean(rewardedKey, rewarded).apply();
    }

    public static boolean isRemoveAd() {
        return prefs.getBoolean(removeAdKey, false);
    }

    public static boolean isPolicyAgreed() {
        // Counts as agreed when nothing has been stored.
        return prefs.getBoolean(AppUtils.agreePolicyKey, true);
    }

    public static String getSavePath() {
        // Also copies the value into AppUtils.savePath, so code reading that field afterwards sees
        // the same path.
        AppUtils.savePath = prefs.getString("SAVE_PATH_PREF", AppUtils.defaultSavePath);
        return AppUtils.savePath;
    }

    public static String getPathFileOrigin() {
        return prefs.getString("pathFileOrigin", "");
    }

    /**
     * Creates the video folder if it does not exist, but returns the same SAVE_PATH_PREF entry
     * that getSavePath reads and falls back to the video folder only when nothing is stored.
     */
    public static String getVideoSavePath() {
        String video_path = AppUtils.rootPath + "/CartoonYourself/Video/";
        File file_video = new File(video_path);
        if (!file_video.exists()) {
            file_video.mkdirs();
        }
        return prefs.getString("SAVE_PATH_PREF", video_path);
    }

    public static SharedPreferences getPreferences() {
        if (prefs == null) {
            // Lazy fallback from the application instance, so this getter works even when
            // initPrefs has not run.
            prefs = MainApp.getInstance().getSharedPreferences("hdphoto_editor_prf", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static Long getTokenUpdateTime() {
        // Returns 1 when no time has been stored.
        return prefs.getLong("TIME_UPDATE_TOKEN", 1);
    }

    public static void setCountryCode(String code) {
        prefs.edit().putString("COUNTRY_CODE", code).apply();
    }

    public static void setSavePath(String folder_name) {
        prefs.edit().putString("SAVE_PATH_PREF", folder_name).apply();
    }

    public static void setPolicyAgreed(boolean flag) {
        prefs.edit().putBoolean(AppUtils.agreePolicyKey, flag).apply();
    }

    public static boolean isPremium() {
        // debuggable builds never count as premium
        final boolean b = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (b) return false;

        // In a release build, the stored flag decides, defaulting to false.
        return prefs.getBoolean(premiumKey, false);
    }


    public static String firstRunKey = "KEY_FIRST_RUN_APP";
    public static String rewardedKey = "KEY_REWARDED";
    public static String policyAgreedKey = "spl_agree_policy";


    public static void setFirstRun(boolean flag) {
        prefs.edit().putBoolean(firstRunKey, flag).apply();
    }

    /**
     * Generic write for keys not covered by the named setters.
     */
    public static void setBoolean(String key, boolean flag) {
        prefs.edit().putBoolean(key, flag).apply();
    }

    public static String getCountryCode() {
        return prefs.getString("COUNTRY_CODE", "");
    }

    public static void setTokenUpdateTime(Long time) {
        prefs.edit().putLong("TIME_UPDATE_TOKEN", time).apply();
    }

    public static String pendingActionKey = "KEY_PENDING_ACTION";

    /** Whether the next screen that checks it should run BaseActivity.runPendingAction. */
    public static boolean hasPendingAction() {
        return prefs.getBoolean(pendingActionKey, false);
    }

    public static void setPendingAction(boolean pending) {
        prefs.edit().putBoolean(pendingActionKey, pending).apply();
    }

    /**
     * Generic read paired with setBoolean; the caller supplies the default.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

}
