package com.obravia.libappglobal.utils;

import android.content.Context;
import android.os.Environment;
import android.util.TypedValue;

/**
 * App-wide keys and paths shared by the screens.
 */
public class AppUtils {
    public static String agreePolicyKey = "spl_agree_policy";
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String defaultSavePath = rootPath + "/CartoonYourself/";
    public static String savePath = defaultSavePath;
    public static String DEFAULT_PURCHASE_ACTIVITY = "com.obravia.libstoryviewer.activity.PremiumMemberActivity";
    public static String ALT_PURCHASE_ACTIVITY = DEFAULT_PURCHASE_ACTIVITY;
    public static String LEGACY_PURCHASE_ACTIVITY = DEFAULT_PURCHASE_ACTIVITY;

    /**
     * The colour the context's theme gives the attribute.
     */
    public static int getColorFromAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId) : value.data;
    }

    public enum FrameType {
        ADD, BACKGROUND, BACKGROUND_PARTERN, EXAM
    }

    public enum ItemAction {
        ADD_NEW
    }
}
