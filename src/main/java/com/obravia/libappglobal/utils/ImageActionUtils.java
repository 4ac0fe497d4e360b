/*
 * Builds content URIs for saved photo files and hands them, with read permission, to apps that
 * share the picture or set it as wallpaper; the sharing itself goes through ShareUtils.
 */
package com.obravia.libappglobal.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.obravia.appglobal.R;

import java.io.File;

/**
 * Hands a saved photo to other apps: share it, or set it as the wallpaper. The file goes out as a
 * content URI of the app's file provider, readable by the receiving app.
 */
public class ImageActionUtils {

    public static Uri getShareUri(Activity activity, File file) {
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for the app; FileProvider rejects a file outside the folders that provider
        // exposes.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
    }

    public static void sharePhoto(Activity activity, String path) {
        // shareMore passes no target package, so the system chooser opens.
        ShareUtils.shareMore(activity, path);
    }

    public static void setAsWallpaper(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(getShareUri(activity, file), "image/*");
        intent.putExtra("mimeType", "image/*");
        // Without this flag the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.set_as_wallpaper)));
    }
}
