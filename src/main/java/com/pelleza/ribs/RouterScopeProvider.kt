/*
 * Gives AutoDispose the closing event for a router scope, based on the event that is current when
 * the scope is requested.
 */
package com.pelleza.ribs

import com.pelleza.ribs.lifecycle.RouterEvent
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException

// A router's scope ends when it is detached.
class RouterScopeProvider: CorrespondingEventsFunction<RouterEvent> {
    override fun apply(routerEvent: RouterEvent): RouterEvent {
        return when(routerEvent) {
            // A scope requested while ATTACHED ends at the next DETACHED, and a request made while
            // DETACHED throws.
            RouterEvent.ATTACHED -> RouterEvent.DETACHED
            else -> throw LifecycleEndedException()
        }
    }
}
