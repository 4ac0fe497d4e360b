/*
 * Maps the interactor event that is current when a scope is requested to the event that ends that
 * scope.
 */
package com.pelleza.ribs

import com.pelleza.ribs.lifecycle.InteractorEvent
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException

// An interactor's scope ends when it becomes inactive.
class InteractorScopeProvider : CorrespondingEventsFunction<InteractorEvent> {
    override fun apply(interactorEvent: InteractorEvent): InteractorEvent {
        return when (interactorEvent) {
            // Example: a scope requested while ACTIVE ends at the next INACTIVE, and a request
            // made while INACTIVE throws because that scope is already over.
            InteractorEvent.ACTIVE -> InteractorEvent.INACTIVE
            else -> throw LifecycleEndedException()
        }
    }
}
