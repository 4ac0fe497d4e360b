/*
 * Completion callback for Rx subscriptions that does nothing when run.
 */
package com.pelleza.crashreporting.batch

import io.reactivex.functions.Action

internal object NoOpAction : Action {
    override fun run() {}
}
