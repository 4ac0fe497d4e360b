/*
 * Chooses the image-reading permission for the running SDK and checks it, asking the user when it
 * is missing; callers then wait for the permission callback.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.picker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Storage permission for reading the device's photos.
 */
public class PermissionUtils {

    /** The request code BaseActivity passes on to onPermissionResult. */
    public static final int REQUEST_CODE = 52;

    public static String storagePermission() {
        // From API 33 images are read under READ_MEDIA_IMAGES; older releases use
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * True when photos may be read; otherwise asks for the permission and returns false, and the
     * answer arrives in the activity's onRequestPermissionsResult under {@link #REQUEST_CODE}.
     */
    public static boolean checkStoragePermission(Activity activity) {
        String permission = storagePermission();
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Every call that finds the permission missing sends a new request, including a call made
        // before an earlier request has been answered.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        return false;
    }
}
