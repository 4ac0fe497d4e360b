/*
 * RxJava error callback that passes each Throwable to Logger.error; one shared instance is exposed
 * as a static field.
 */
package com.pelleza.analytics.batch

import com.pelleza.plog.Logger

import io.reactivex.functions.Consumer

internal class ErrorLoggingConsumer<T> : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.error(t)
    }

    companion object {
        @JvmField
        val instance = ErrorLoggingConsumer<Any?>()
    }
}
