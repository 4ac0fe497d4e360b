/*
 * Base interactor that publishes whether it is active as an event stream AutoDispose can scope
 * subscriptions to. A router calls activate and deactivate, and each one records the new event
 * before it calls the subclass hook.
 */
package com.pelleza.ribs

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import com.pelleza.ribs.lifecycle.InteractorEvent
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import com.uber.autodispose.lifecycle.LifecycleScopes
import io.reactivex.CompletableSource
import io.reactivex.Observable

abstract class Interactor<R : Router<R, C, I>, C : Component<R, C, I>, I : Interactor<R, C, I>> :
        LifecycleScopeProvider<InteractorEvent> {
    private val behaviorRelay = BehaviorRelay.createDefault(InteractorEvent.INACTIVE)
    /**
     * Serialized view of behaviorRelay, so events accepted from several threads are delivered one
     * at a time, while peekLifecycle reads the same underlying relay.
     */
    private val lifecycleRelay: Relay<InteractorEvent> = behaviorRelay.toSerialized()
    lateinit var router: R

    companion object {
        val scopeProvider: CorrespondingEventsFunction<InteractorEvent> = InteractorScopeProvider()
    }

    final override fun lifecycle(): Observable<InteractorEvent> {
        return lifecycleRelay.hide()
    }

    internal fun activate() {
        // ACTIVE is emitted before onActivate, so scopes requested inside the hook resolve against
        // ACTIVE and do not end at once.
        lifecycleRelay.accept(InteractorEvent.ACTIVE)
        onActivate()
    }

    internal fun deactivate() {
        lifecycleRelay.accept(InteractorEvent.INACTIVE)
        onDeactivate()
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<InteractorEvent> {
        return scopeProvider
    }

    override fun requestScope(): CompletableSource {
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }

    final override fun peekLifecycle(): InteractorEvent {
        return behaviorRelay.value ?: InteractorEvent.INACTIVE
    }

    protected open fun onActivate() {
    }

    protected open fun onDeactivate() {
    }
}
