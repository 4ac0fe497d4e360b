package com.pelleza.crashreporting.batch

import com.pelleza.plog.Logger
import io.reactivex.functions.Consumer

/**
 * Sends each error it receives from an Rx subscription to the shared Logger.
 */
internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.error(t)
    }
}
