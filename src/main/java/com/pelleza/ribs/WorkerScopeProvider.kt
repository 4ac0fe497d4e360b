/*
 * Maps the worker event that is current when a scope is requested to the event that closes a
 * worker scope.
 */
package com.pelleza.ribs

import com.pelleza.ribs.lifecycle.WorkerEvent
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException

// A worker's scope ends when it is stopped.
class WorkerScopeProvider: CorrespondingEventsFunction<WorkerEvent> {
    override fun apply(workerEvent: WorkerEvent): WorkerEvent {
        return when(workerEvent) {
            // A scope requested while STARTED closes on STOPPED, and a request made while STOPPED
            // throws because the worker is not running.
            WorkerEvent.STARTED -> WorkerEvent.STOPPED
            else -> throw LifecycleEndedException()
        }
    }
}
