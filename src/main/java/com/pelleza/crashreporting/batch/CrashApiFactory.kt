package com.pelleza.crashreporting.batch

import android.content.Context
import com.pelleza.crashreporting.models.CrashReporter
import com.pelleza.crashreporting.sentry.SentryCrashReporter
import com.pelleza.networking.RetrofitFactory

/**
 * Creates the crash api implementation from its class name, as passed in the worker's input data.
 *
 * @param plaidRetrofit retrofit object injectable into [SentryCrashReporter]
 */
internal class CrashApiFactory(private val plaidRetrofit: RetrofitFactory, private val appContext: Context) {
    /**
     * className is the simple name written by scheduleUpload; renaming SentryCrashReporter stops
     * matching work that is already queued.
     */
    fun create(className: String?): CrashReporter {
        return when(className) {
            SentryCrashReporter::class.java.simpleName -> {
                SentryCrashReporter(appContext, plaidRetrofit)
            }
            else -> {
                // A null or unknown name throws instead of returning a default reporter.
                throw IllegalArgumentException("Unknown crash api class: $className")
            }
        }
    }
}
