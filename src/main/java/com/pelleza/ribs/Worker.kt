/*
 * Base for background work that exposes a started or stopped state for AutoDispose scoping.
 * Callers start and stop it, and subscriptions tied to its scope end at the next STOPPED.
 */
package com.pelleza.ribs

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import com.pelleza.ribs.lifecycle.WorkerEvent
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import com.uber.autodispose.lifecycle.LifecycleScopes
import io.reactivex.CompletableSource
import io.reactivex.Observable

abstract class Worker : LifecycleScopeProvider<WorkerEvent> {
    /**
     * Starts STOPPED, so a scope requested before start is treated as already ended.
     */
    private val behaviorRelay = BehaviorRelay.createDefault(WorkerEvent.STOPPED)
    private val lifecycleRelay: Relay<WorkerEvent> = behaviorRelay.toSerialized()

    companion object {
        val scopeProvider: CorrespondingEventsFunction<WorkerEvent> = WorkerScopeProvider()
    }

    /**
     * The STARTED event is sent only here, so an override has to call super for scoping to follow
     * the worker.
     */
    open fun start() {
        lifecycleRelay.accept(WorkerEvent.STARTED)
    }

    final override fun lifecycle(): Observable<WorkerEvent> {
        return lifecycleRelay.hide()
    }

    open fun stop() {
        lifecycleRelay.accept(WorkerEvent.STOPPED)
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<WorkerEvent> {
        return scopeProvider
    }

    override fun requestScope(): CompletableSource {
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }

    final override fun peekLifecycle(): WorkerEvent {
        return behaviorRelay.value ?: WorkerEvent.STOPPED
    }
}
