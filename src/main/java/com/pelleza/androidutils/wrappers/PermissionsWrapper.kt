/*
 * Passes permission checks, rationale queries and requests to the AndroidX compat helpers as
 * instance methods, so callers can substitute an instance instead of calling static methods.
 */
package com.pelleza.androidutils.wrappers

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Thin wrapper around the static permission methods.
 */
class PermissionsWrapper {
    fun shouldShowRationale(activity: Activity, permissionName: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName)
    }

    fun requestPermissions(activity: Activity, permissions: Array<out String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /**
     * Returns the compat result code, such as PackageManager.PERMISSION_GRANTED or
     * PERMISSION_DENIED.
     */
    fun checkPermission(context: Context, permission: String): Int {
        return ContextCompat.checkSelfPermission(context, permission)
    }
}
