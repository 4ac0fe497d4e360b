/*
 * Holds mutable static settings shared across screens: the save folder, image-path prefixes, photo
 * lists passed from one screen to the next, and the class names of the paywall and home screens.
 * It also has small helpers for colours and drawables, grid sizing and a feedback mail. A screen
 * that assigns a field changes it for every later reader in the process. Fields set from other
 * fields copy that value at class load, in declaration order, and don't follow later changes.
 */
package com.obravia.libappglobal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * App-wide keys and paths shared by the screens.
 */
public class AppUtils {
    public static String agreePolicyKey = "spl_agree_policy";
    /**
     * Read once when the class loads; the save paths below are built from it by string
     * concatenation.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String defaultSavePath = rootPath + "/CartoonYourself/";
    /**
     * Starts as defaultSavePath; reassigning savePath leaves defaultSavePath unchanged, so the
     * default can still be restored.
     */
    public static String savePath = defaultSavePath;

    /** Photos the viewer pages through; the album sets them before opening it. */
    public static ArrayList<String> photoPaths = new ArrayList<>();
    /** Image loads: a path with neither prefix gets defaultPrefix. */
    public static String defaultPrefix = "file://";
    public static String secondaryPrefix = "content://";
    /** Stripped from a viewer path to get the file; a path with nonFilePrefix is not a file. */
    public static String pathPrefix = "file://";
    public static String nonFilePrefix = "content://";
    /** The home's saved photos, set when one of them is opened. */
    public static ArrayList<String> albumImagePaths = new ArrayList<>();

    /** Class names of the paywall, resolved in the app's package. */
    public static String defaultPremiumActivity = "com.obravia.libstoryviewer.activity.PremiumMemberActivity";
    /**
     * Both take defaultPremiumActivity's value at class load; assigning defaultPremiumActivity
     * later does not change them.
     */
    public static String secondaryPremiumActivity = defaultPremiumActivity;
    public static String overridePremiumActivity = defaultPremiumActivity;

    /** The extra that carries a saved file's path to SaveAndShareActivity. */
    public static String extraImagePath = "path";
    /** Class names of the home screen, resolved in the app's package. */
    public static String defaultHomeClass = "com.obravia.libstoryviewer.activity.StoriesActivity";
    /**
     * Both start equal to defaultHomeClass and can be reassigned separately.
     */
    public static String primaryHomeClass = defaultHomeClass;
    public static String secondaryHomeClass = defaultHomeClass;

    /**
     * getColor, getAttrColor and resolveColor all read a colour resource id directly; none of them
     * looks up a theme attribute.
     */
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

    /** The resource a theme attribute points at; an id that is no attribute of the theme is itself the resource. */
    public static int getAttrResId(Context context, int attrRes) {
        int resId = getResourceAttr(context, attrRes);
        // Relies on getResourceAttr returning 0 when the id does not resolve in the theme.
        return resId != 0 ? resId : attrRes;
    }

    /** The drawable a theme attribute points at, or null where the theme doesn't set it. */
    public static android.graphics.drawable.Drawable getDrawable(Context context, int attrRes) {
        int resId = getResourceAttr(context, attrRes);
        // An attribute that holds a literal value, not a resource reference, also resolves to 0
        // here and so gives null.
        return resId != 0 ? ContextCompat.getDrawable(context, resId) : null;
    }

    /** Three square-ish columns across the screen width. */
    public static void setupGridView(Activity activity, GridView gridView) {
        // Example: a 1080-pixel-wide screen gives 360-pixel columns; STRETCH_COLUMN_WIDTH then
        // spreads any width that spacing or padding leaves over the three columns.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        gridView.setNumColumns(3);
        gridView.setColumnWidth(width / 3);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    }

    /**
     * Static initializers run in declaration order, so all three start as defaultPremiumActivity's
     * class name and stay independent of later assignments to it.
     */
    public static String DEFAULT_PURCHASE_ACTIVITY = defaultPremiumActivity;
    public static String ALT_PURCHASE_ACTIVITY = DEFAULT_PURCHASE_ACTIVITY;
    public static String LEGACY_PURCHASE_ACTIVITY = DEFAULT_PURCHASE_ACTIVITY;

    /**
     * The colour the context's theme gives the attribute.
     */
    public static int getColorFromAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true the TypedValue follows references to the end: a colour resource
        // leaves its id in resourceId, while a literal colour leaves resourceId 0 and the ARGB
        // value in data.
        context.getTheme().resolveAttribute(attr, value, true);
        // An attribute missing from the theme leaves the fresh TypedValue at its zero values, so
        // the result is 0, a fully transparent colour.
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId) : value.data;
    }

    /** The colour the theme attribute gives. */
    public static int getColorAttr(Context context, int attr) {
        return getColorFromAttr(context, attr);
    }

    /** The resource id the theme attribute points at. */
    public static int getResourceAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // 0 when the attribute is missing or holds a literal value; getAttrResId and getDrawable
        // depend on that 0.
        return value.resourceId;
    }

    public enum FrameType {
        ADD, BACKGROUND, BACKGROUND_PARTERN, EXAM
    }

    public enum ItemAction {
        ADD_NEW
    }

    /** A mail to the given address, with subject and body filled in, for a mail app to send. */
    public static void sendFeedback(Activity activity, String email, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes a String array, hence the one-element array around the single address.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The message/rfc822 type is the usual way to narrow the receivers to mail apps.
        intent.setType("message/rfc822");
        activity.startActivity(intent);
    }
}
