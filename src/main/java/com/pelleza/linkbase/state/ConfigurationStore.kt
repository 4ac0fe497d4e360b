/*
 * Keeps the latest LinkConfigurationState: onStateChanged pushes it, and observeState replays it
 * to subscribers.
 */
package com.pelleza.linkbase.state

import com.jakewharton.rxrelay2.BehaviorRelay
import com.pelleza.linkbase.models.LinkConfigurationState
import io.reactivex.Observable

class ConfigurationStore: LinkStateProvider, LinkStateListener {
    private val relay = BehaviorRelay.create<LinkConfigurationState>()
    override fun observeState(): Observable<LinkConfigurationState> {
        // hide() stops callers from casting back to the relay and pushing values.
        return relay.replay(1).refCount().hide()
    }

    override fun onStateChanged(configuration: LinkConfigurationState) {
        relay.accept(configuration)
    }

}
