/*
 * Base presenter over an Android view that publishes its loaded state for AutoDispose scoping. The
 * owning interactor calls load after activating and unload before deactivating.
 */
package com.pelleza.ribs

import android.view.View
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import com.pelleza.ribs.lifecycle.PresenterEvent
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import com.uber.autodispose.lifecycle.LifecycleScopes
import io.reactivex.CompletableSource
import io.reactivex.Observable

abstract class Presenter<V : View>(val view: V) : LifecycleScopeProvider<PresenterEvent> {
    /**
     * Starts UNLOADED, so a scope requested before load is treated as already ended.
     */
    private val behaviorRelay = BehaviorRelay.createDefault(PresenterEvent.UNLOADED)
    private val lifecycleRelay: Relay<PresenterEvent> = behaviorRelay.toSerialized()

    companion object {
        val scopeProvider: CorrespondingEventsFunction<PresenterEvent> = PresenterScopeProvider()
    }

    final override fun lifecycle(): Observable<PresenterEvent> {
        return lifecycleRelay.hide()
    }

    internal fun load() {
        // LOADED goes out before onLoad, so subscriptions made in the hook get a live scope.
        behaviorRelay.accept(PresenterEvent.LOADED)
        onLoad()
    }

    internal fun unload() {
        // The hook runs while the presenter is still LOADED, and only after it does UNLOADED end
        // presenter-scoped subscriptions.
        onUnload()
        behaviorRelay.accept(PresenterEvent.UNLOADED)
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<PresenterEvent> {
        return scopeProvider
    }

    override fun requestScope(): CompletableSource {
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }

    final override fun peekLifecycle(): PresenterEvent {
        return behaviorRelay.value ?: PresenterEvent.UNLOADED
    }

    protected open fun onLoad() {}

    protected open fun onUnload() {}
}
