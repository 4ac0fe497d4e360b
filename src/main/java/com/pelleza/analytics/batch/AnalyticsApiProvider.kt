/*
 * Turns a class name from worker input back into an Analytics client; only SegmentAnalytics'
 * simple name is recognised, and it is built with the given Retrofit factory, context and write
 * key.
 */
package com.pelleza.analytics.batch

import android.content.Context

import com.pelleza.analytics.Analytics
import com.pelleza.androidutils.wrappers.DateProvider
import com.pelleza.analytics.segment.SegmentAnalytics
import com.pelleza.networking.RetrofitFactory

internal class AnalyticsApiProvider(
    private val plaidRetrofit: RetrofitFactory,
    private val appContext: Context
) {

    fun createAnalyticsApi(analyticsApiClass: String?, segmentKey: String): Analytics =
        when (analyticsApiClass) {
            // Matching is on the simple name, so null or any other string, including a fully
            // qualified name, reaches the exception.
            SegmentAnalytics::class.java.simpleName ->
                SegmentAnalytics(
                    plaidRetrofit = plaidRetrofit,
                    application = appContext,
                    dateProvider = DateProvider(),
                    segmentWriteKey = segmentKey
                )
            else -> throw IllegalArgumentException("Unknown analytics api class: $analyticsApiClass")
        }
}
