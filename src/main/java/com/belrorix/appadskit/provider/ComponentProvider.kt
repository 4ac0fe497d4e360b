/*
 * Builds a lazy DeviceInfo source; fromCallable reads the clocks and the build fields again on
 * each subscription.
 */
package com.belrorix.appadskit.provider

import android.content.Context
import android.os.Build
import android.os.SystemClock
import com.belrorix.appadskit.internal.m3
import com.belrorix.appadskit.model.DeviceInfo
import io.reactivex.Single

/**
 * Gives the device info of each request, read when the request runs.
 */
class ComponentProvider(private val context: Context) {

    val requestSource: m3<DeviceInfo> = m3(Single.fromCallable {
        // Uptime is read once, and boot time is the wall clock minus it: 5,000,000 ms now and
        // 120,000 ms of uptime give 4,880,000. A missing http.agent property becomes empty text.
        val uptime = SystemClock.elapsedRealtime()
        // No advertising-id service here: the id reads as zeros with tracking limited, as Android
        // gives it when the user has opted out.
        DeviceInfo(
            true, "00000000-0000-0000-0000-000000000000", context.packageName, Build.MODEL,
            Build.VERSION.RELEASE, uptime, System.currentTimeMillis() - uptime,
            System.getProperty("http.agent") ?: ""
        )
    })
}
