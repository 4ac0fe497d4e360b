/*
 * Device facts gathered before a request; DefaultRequestFactory uses every field except userAgent.
 */
package com.belrorix.appadskit.model

data class DeviceInfo(
    val limitAdTrackingEnabled: Boolean,
    val gaid: String,
    val bundleId: String,
    val deviceModel: String,
    val osVersion: String,
    val systemUptimeMs: Long,
    val lastBootTime: Long,
    val userAgent: String
)
