/*
 * Keeps the latest activity lifecycle event in a behavior relay, so new subscribers to lifecycle()
 * first receive the last posted event, and getCurrentEvent reads it directly.
 */
package com.pelleza.ribs.android

import com.jakewharton.rxrelay2.BehaviorRelay
import com.pelleza.ribs.lifecycle.ActivityLifecycleEvent
import io.reactivex.Observable

class ActivityLifecycleRelay {

    private val behaviorRelay = BehaviorRelay.create<ActivityLifecycleEvent>()

    private val serializedRelay = behaviorRelay.toSerialized()

    fun post(event: ActivityLifecycleEvent) {
        behaviorRelay.accept(event)
    }

    fun getCurrentEvent(): ActivityLifecycleEvent {
        // Before anything is posted, DESTROY is returned.
        return behaviorRelay.value ?: ActivityLifecycleEvent.DESTROY
    }

    fun lifecycle(): Observable<ActivityLifecycleEvent> {
        return serializedRelay.hide()
    }
}
