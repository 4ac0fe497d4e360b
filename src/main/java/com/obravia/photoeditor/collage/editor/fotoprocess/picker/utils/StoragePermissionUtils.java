/*
 * Checks the image-reading permission without ever requesting it, so callers can test whether
 * photos may be read.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.picker.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Storage permission checks for reading pictures.
 */
public class StoragePermissionUtils {

    /** True when the one permission that grants reading pictures on this SDK is held. */
    public static boolean checkPermissionStorageSingle(Activity activity) {
        // A null activity counts as not granted.
        return activity != null && ContextCompat.checkSelfPermission(activity,
                PermissionUtils.storagePermission()) == PackageManager.PERMISSION_GRANTED;
    }
}
