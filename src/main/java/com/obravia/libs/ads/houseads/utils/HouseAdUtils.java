/*
 * Static helpers for house ads: six names that all return the same network check from
 * NetworkUtils, a check for whether a package is installed, and a store opener with a web
 * fallback.
 */
package com.obravia.libs.ads.houseads.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dalrezo.richads.StringRes;

/**
 * Network checks the ad views gate on (the callers use several names for the same check), the
 * installed-app check and the store link.
 */
public class HouseAdUtils {

    public static boolean isNetworkAvailable(Context context) {
        // All the gates below delegate here, so changing this one method changes every caller's
        // answer.
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAllowed(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean canShowHouseAd(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAdEnabled(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null package counts as not installed, without asking the package manager.
        if (packageName == null) return false;
        try {
            // Only whether this throws matters: getPackageInfo returns for an installed package
            // and throws NameNotFoundException otherwise.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's store page: the store app if there is one, else the web page. */
    public static void openStore(Activity activity, String packageName) {
        try {
            // The market scheme needs an app that handles it; when there is none, startActivity
            // throws ActivityNotFoundException and the web link from the string resource is opened
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(StringRes.powerads_link_googleplay) + packageName)));
        }
    }
}
