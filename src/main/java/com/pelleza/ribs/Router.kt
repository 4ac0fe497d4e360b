/*
 * Base router that forms a tree of child routers and drives its interactor's lifecycle. attach
 * activates the interactor, loading its presenter when it has one, and then emits ATTACHED. detach
 * first detaches each child, depth first, then deactivates the interactor and emits DETACHED.
 */
package com.pelleza.ribs

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import com.pelleza.ribs.lifecycle.RouterEvent
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import com.uber.autodispose.lifecycle.LifecycleScopes
import io.reactivex.CompletableSource
import io.reactivex.Observable

abstract class Router<R : Router<R, C, I>, C : Component<R, C, I>, I : Interactor<R, C, I>>(
    protected val component: C,
    protected val interactor: I) : LifecycleScopeProvider<RouterEvent> {
    private val behaviorRelay = BehaviorRelay.createDefault(RouterEvent.DETACHED)
    private val lifecycleRelay: Relay<RouterEvent> = behaviorRelay.toSerialized()
    private val childRouters = ArrayList<Router<*, *, *>>()
    protected var attached: Boolean = false

    /**
     * Construction injects the interactor through the component and then gives it this router, so
     * both are set before any attach; getSelf is called here, inside the base constructor.
     */
    init {
        component.inject(interactor)
        interactor.router = getSelf()
    }

    companion object {
        val scopeProvider: CorrespondingEventsFunction<RouterEvent> = RouterScopeProvider()
    }

    fun attachChild(childRouter: Router<*, *, *>) {
        // The child is added before it is attached, so detach and handleBackPress can already
        // reach it while its hooks run.
        childRouters.add(childRouter)
        childRouter.attach()
    }

    final override fun lifecycle(): Observable<RouterEvent> {
        return lifecycleRelay.hide()
    }

    fun detach() {
        // Children go first, so a subtree is torn down from the leaves up before this interactor
        // stops.
        childRouters.forEach { childRouter -> childRouter.detach() }
        childRouters.clear()

        if (interactor is PresentableInteractor<*,*,*,*>) {
            interactor.deactivateWithPresenter()
        } else {
            interactor.deactivate()
        }
        onDetach()
        // DETACHED is emitted last, which keeps router-scoped subscriptions alive through
        // onDetach.
        behaviorRelay.accept(RouterEvent.DETACHED)
    }

    internal fun handleBackPress(): Boolean {
        if (onHandleBackPress())
            return true

        // Children are asked in attach order, and the first one that returns true ends the search.
        for (childRouter in childRouters) {
            if (childRouter.handleBackPress())
                return true
        }

        return false
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<RouterEvent> {
        return scopeProvider
    }

    override fun requestScope(): CompletableSource {
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }

    fun detachChild(childRouter: Router<*, *, *>?) {
        if (childRouters.contains(childRouter)) {
            childRouters.remove(childRouter)

            childRouter?.detach()
        }
    }

    final override fun peekLifecycle(): RouterEvent {
        return behaviorRelay.value ?: RouterEvent.DETACHED
    }

    protected open fun onAttach() {}

    protected open fun onDetach() {}

    protected open fun onHandleBackPress(): Boolean {
        return false
    }

    fun attach() {
        if (!attached) {
            attached = true
        }

        onAttach()
        if (interactor is PresentableInteractor<*,*,*,*>) {
            interactor.activateWithPresenter()
        } else {
            interactor.activate()
        }
        behaviorRelay.accept(RouterEvent.ATTACHED)
    }

    abstract fun getSelf(): R
}
