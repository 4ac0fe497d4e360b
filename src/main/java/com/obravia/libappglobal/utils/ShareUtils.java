/*
 * Shares one image file through ACTION_SEND. The intent is aimed at a given package when an
 * activity there can take it, and falls back to the system chooser otherwise. Each named method
 * only fixes a package and calls shareToApp, and shareMore passes no package at all.
 */
package com.obravia.libappglobal.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Telephony;

import com.obravia.appglobal.R;

import java.io.File;

/**
 * Sends a saved photo to one app (the chooser when that app is not installed). Paths may carry
 * the file:// prefix; the file goes out through the app's file provider.
 */
public class ShareUtils {

    public static void shareToApp(Activity activity, String path, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM,
                ImageActionUtils.getShareUri(activity, new File(path.replace(AppUtils.pathPrefix, ""))));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With a package, the intent is first checked against that package alone; resolveActivity
        // gives null when no activity there handles an image SEND, for example when the app isn't
        // installed.
        if (packageName != null) {
            intent.setPackage(packageName);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
            // Clearing the package lets the chooser list every receiver, not only the one that was
            // missing.
            intent.setPackage(null);
        }
        // Reached with no package, or when the chosen package could not take the intent.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.dalrezo_photo_share)));
    }

    public static void shareMore(Activity activity, String path) {
        shareToApp(activity, path, null);
    }

    /**
     * This and the similar methods below each pass one fixed package name and behave alike.
     */
    public static void shareToFacebook(Activity activity, String path) {
        shareToApp(activity, path, "com.facebook.katana");
    }

    public static void shareToMessenger(Activity activity, String path) {
        shareToApp(activity, path, "com.facebook.orca");
    }

    public static void shareToInstagram(Activity activity, String path) {
        shareToApp(activity, path, "com.instagram.android");
    }

    public static void shareToTwitter(Activity activity, String path) {
        shareToApp(activity, path, "com.twitter.android");
    }

    public static void shareToSnapchat(Activity activity, String path) {
        shareToApp(activity, path, "com.snapchat.android");
    }

    public static void shareToWhatsApp(Activity activity, String path) {
        shareToApp(activity, path, "com.whatsapp");
    }

    public static void shareToLine(Activity activity, String path) {
        shareToApp(activity, path, "jp.naver.line.android");
    }

    public static void shareToWeChat(Activity activity, String path) {
        shareToApp(activity, path, "com.tencent.mm");
    }

    /** The default SMS app, or the chooser when the device has none. */
    public static void shareToMessage(Activity activity, String path) {
        // getDefaultSmsPackage can return null, which sends shareToApp straight to the chooser.
        shareToApp(activity, path, Telephony.Sms.getDefaultSmsPackage(activity));
    }

    public static void shareToTelegram(Activity activity, String path) {
        shareToApp(activity, path, "org.telegram.messenger");
    }
}
