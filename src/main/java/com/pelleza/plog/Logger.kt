/*
 * Thin wrappers over android.util.Log with one fixed tag: d logs at debug, w at warning, log at
 * info, and e, error, logError and logException all at error level; Plog.error forwards to
 * Logger.error.
 */
package com.pelleza.plog

import android.util.Log

/** The SDK's log: every message goes to the Android log under one tag. */
object Logger {
    private const val TAG = "PlaidLink"

    fun d(message: String) = Log.d(TAG, message)

    fun e(error: Throwable) = Log.e(TAG, error.message, error)

    fun w(error: Throwable) = Log.w(TAG, error.message, error)

    fun error(error: Throwable) = Log.e(TAG, error.message, error)

    fun log(error: Throwable) = Log.i(TAG, error.message, error)

    fun logError(message: String) = Log.e(TAG, message)

    fun logException(error: Throwable) = Log.e(TAG, error.message, error)
}

/** Short form used by the activities. */
object Plog {
    fun error(error: Throwable) = Logger.error(error)
}
