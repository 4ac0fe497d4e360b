package com.obravia.libappglobal.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * App-wide keys and paths shared by the screens.
 */
public class AppUtils {
    public static String agreePolicyKey = "spl_agree_policy";
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String defaultSavePath = rootPath + "/CartoonYourself/";
    public static String savePath = defaultSavePath;

    /** Photos the viewer pages through; the album sets them before opening it. */
    public static ArrayList<String> photoPaths = new ArrayList<>();
    /** Image loads: a path with neither prefix gets defaultPrefix. */
    public static String defaultPrefix = "file://";
    public static String secondaryPrefix = "content://";
    /** Stripped from a viewer path to get the file; a path with nonFilePrefix is not a file. */
    public static String pathPrefix = "file://";
    public static String nonFilePrefix = "content://";

    /** Class names of the paywall, resolved in the app's package. */
    public static String defaultPremiumActivity = "com.obravia.libstoryviewer.activity.PremiumMemberActivity";
    public static String secondaryPremiumActivity = defaultPremiumActivity;
    public static String overridePremiumActivity = defaultPremiumActivity;

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The holders' colours are colour resources, so this is getColor. */
    public static int getAttrColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int resolveColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The drawable a theme attribute points at, or null where the theme doesn't set it. */
    public static android.graphics.drawable.Drawable getDrawable(Context context, int attrRes) {
        android.util.TypedValue value = new android.util.TypedValue();
        if (!context.getTheme().resolveAttribute(attrRes, value, true) || value.resourceId == 0) {
            return null;
        }
        return ContextCompat.getDrawable(context, value.resourceId);
    }

    /** Three square-ish columns across the screen width. */
    public static void setupGridView(Activity activity, GridView gridView) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        gridView.setNumColumns(3);
        gridView.setColumnWidth(width / 3);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    }
}
