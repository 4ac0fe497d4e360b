package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

object NullChecks {

    /**
     * Returns [first] if it is not null, otherwise returns the [second].
     *
     * ```kotlin
     * firstNonNull(0, null) // = 0
     * firstNonNull(null, 2) // = 2
     * firstNonNull(null, null) // = null
     * ```
     */
    @JvmStatic
    fun <T> firstNonNull(first: T?, second: T?): T? {
        // Only null falls through; false, 0 or "" are returned as first.
        return first ?: second
    }

    /**
     * Logs [errorMessage] as an API error when [value] is null.
     *
     * @param value The value to check
     * @param errorMessage The message to print when the value is null
     * @return Whether the object passed was not null
     */
    @JvmStatic
    fun checkNotNull(value: Any?, errorMessage: String): Boolean {
        // Null values are logged on the API error channel; the caller decides whether to continue.
        if (value == null) {
            IronLog.API.error(errorMessage)
            return false
        }
        return true
    }

}
