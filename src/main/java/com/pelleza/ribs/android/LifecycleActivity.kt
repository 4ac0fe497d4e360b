/*
 * Turns the activity's callbacks into a stream of lifecycle events for AutoDispose. Each callback
 * calls super, then posts its event to one relay; lifecycle() exposes that stream and
 * peekLifecycle gives the last event. requestScope resolves a scope that completes when the event
 * EndEventMapper pairs with the current one arrives, so a subscription bound here ends at the
 * matching callback.
 */
package com.pelleza.ribs.android

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelleza.ribs.lifecycle.ActivityLifecycleEvent
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import com.uber.autodispose.lifecycle.LifecycleScopes
import io.reactivex.CompletableSource
import io.reactivex.Observable

/**
 * An activity that autoDisposes observables when Activity is destroyed/paused.
 */
abstract class LifecycleActivity : AppCompatActivity(), LifecycleScopeProvider<ActivityLifecycleEvent> {

    /**
     * Before onCreate posts CREATE, peekLifecycle reports DESTROY, so EndEventMapper throws
     * LifecycleEndedException for a scope requested that early.
     */
    private val lifecycleRelay = ActivityLifecycleRelay()

    final override fun lifecycle(): Observable<ActivityLifecycleEvent> {
        return lifecycleRelay.lifecycle().hide()
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<ActivityLifecycleEvent> {
        return EndEventMapper.INSTANCE
    }

    override fun requestScope(): CompletableSource {
        // Example: requested after onResume, the last event is RESUME, so the scope completes at
        // the next PAUSE.
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRelay.post(ActivityLifecycleEvent.CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleRelay.post(ActivityLifecycleEvent.DESTROY)
    }

    override fun onPause() {
        super.onPause()
        lifecycleRelay.post(ActivityLifecycleEvent.PAUSE)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRelay.post(ActivityLifecycleEvent.RESUME)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRelay.post(ActivityLifecycleEvent.START)
    }

    override fun onStop() {
        super.onStop()
        lifecycleRelay.post(ActivityLifecycleEvent.STOP)
    }

    override fun peekLifecycle(): ActivityLifecycleEvent {
        return lifecycleRelay.getCurrentEvent()
    }

    // Maps each lifecycle event to the event that ends it.
    class EndEventMapper<E> : CorrespondingEventsFunction<ActivityLifecycleEvent> {
        override fun apply(lastEvent: ActivityLifecycleEvent): ActivityLifecycleEvent {
            return when (lastEvent) {
                ActivityLifecycleEvent.CREATE -> ActivityLifecycleEvent.DESTROY
                ActivityLifecycleEvent.START -> ActivityLifecycleEvent.STOP
                ActivityLifecycleEvent.RESUME -> ActivityLifecycleEvent.PAUSE
                // A scope requested while paused ends at STOP, not at the next RESUME.
                ActivityLifecycleEvent.PAUSE -> ActivityLifecycleEvent.STOP
                ActivityLifecycleEvent.STOP -> ActivityLifecycleEvent.DESTROY
                ActivityLifecycleEvent.DESTROY ->
                    throw LifecycleEndedException(
                        "Cannot bind to Activity lifecycle when outside of it.")
            }
        }

        companion object {
            /**
             * apply does not depend on E, so one instance serves every caller.
             */
            val INSTANCE = EndEventMapper<Any?>()
        }
    }
}
