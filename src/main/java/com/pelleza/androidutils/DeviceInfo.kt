/*
 * Collects build, OS and installed-app details into small string maps with fixed keys. Each method
 * reads platform constants or the PackageManager on its own, with no shared state and no required
 * call order.
 */
package com.pelleza.androidutils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Utility class for getting device, os, and app info.
 */
object DeviceInfo {
    fun getDeviceInfo(): Map<String, String>? {
        val info = mutableMapOf<String, String>()
        info["id"] = Build.ID
        info["manufacturer"] = Build.MANUFACTURER
        info["model"] = Build.MODEL
        info["name"] = Build.DEVICE
        info["type"] = Build.TYPE
        info["version"] = Build.VERSION.RELEASE
        return if (info.isEmpty()) null else info
    }

    /**
     * The version, build and name entries are added only when the package lookup succeeds. If the
     * package name is not found, the exception is printed, no key is added, and the method returns
     * null.
     */
    fun getAppInfo(application: Context): Map<String, String>? {
        val info = mutableMapOf<String, String>()
        var version: String? = null
        var buildVersion: String? = null
        var appName: String? = null
        try {
            // Retrieve package info from the PackageManager
            val packageInfo = application.packageManager.getPackageInfo(
                    application.packageName,
                    0
            )
            version = packageInfo.versionName
            buildVersion = packageInfo.versionCode.toString()
            appName = packageInfo.applicationInfo?.loadLabel(application.packageManager).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        version?.let { info["version"] = it }
        buildVersion?.let { info["build"] = it }
        appName?.let { info["name"] = it }

        return if (info.isEmpty()) null else info
    }

    fun getOsInfo(): Map<String, String>? {
        val info = mutableMapOf<String, String>()
        info["name"] = Build.VERSION.CODENAME
        info["version"] = getOsVersion()
        return if (info.isEmpty()) null else info
    }

    /**
     * Combines the API level with the release string; for example, SDK_INT 33 and RELEASE "13"
     * give "33 (13)".
     */
    fun getOsVersion(): String {
        return "${Build.VERSION.SDK_INT} (${Build.VERSION.RELEASE})"
    }
}
