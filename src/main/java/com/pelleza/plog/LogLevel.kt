/*
 * Log severities, with a companion that converts each into its android.util.Log priority integer.
 */
package com.pelleza.plog

import android.util.Log
import androidx.annotation.Keep

enum class LogLevel {
    ASSERT,
    DEBUG,
    ERROR,
    INFO,
    VERBOSE,
    WARN;
    @Keep
    companion object {
        /**
         * The when is exhaustive, so adding a constant without a branch fails to compile.
         */
        fun mapToLog(logLevel: LogLevel): Int {
            return when (logLevel) {
                ASSERT -> Log.ASSERT
                DEBUG -> Log.DEBUG
                ERROR -> Log.ERROR
                INFO -> Log.INFO
                VERBOSE -> Log.VERBOSE
                WARN -> Log.WARN
            }
        }
    }
}
