/*
 * Tells AutoDispose where a presenter scope ends, given the event that is current when the scope
 * is requested.
 */
package com.pelleza.ribs

import com.pelleza.ribs.lifecycle.PresenterEvent
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException

// A presenter's scope ends when it is unloaded.
class PresenterScopeProvider : CorrespondingEventsFunction<PresenterEvent> {
    override fun apply(presenterEvent: PresenterEvent): PresenterEvent {
        return when (presenterEvent) {
            // LOADED pairs with UNLOADED, and a request made while UNLOADED throws because nothing
            // is left to scope.
            PresenterEvent.LOADED -> PresenterEvent.UNLOADED
            else -> throw LifecycleEndedException()
        }
    }
}
