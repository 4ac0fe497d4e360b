/*
 * Keeps the latest feature map; each observer gets it replayed on subscribe, and hide() stops
 * observers from casting back to the relay.
 */
package com.pelleza.features

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

internal class FeatureRelay {

    private val featureRelay = BehaviorRelay.create<Map<String, Any>>()

    fun observe(): Observable<Map<String, Any>> {
        return featureRelay.replay(1).refCount().hide()
    }

    fun publish(featureMap: Map<String, Any>) {
        featureRelay.accept(featureMap)
    }
}
