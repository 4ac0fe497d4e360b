/*
 * Keeps the latest client-get response in a behavior relay. publish pushes a response in,
 * responses exposes it read-only, and subclasses supply fetch to get a response for a request.
 */
package com.pelleza.linkbase.data

import com.jakewharton.rxrelay2.BehaviorRelay
import com.pelleza.linkbase.data.models.LinkClientGetRequest
import com.pelleza.linkbase.data.models.LinkClientGetResponse
import io.reactivex.Observable
import io.reactivex.Single

internal abstract class LinkDataSource {
    /**
     * A BehaviorRelay holds the last accepted value and never terminates.
     */
    private val dataRelay = BehaviorRelay.create<LinkClientGetResponse>()

    fun publish(response: LinkClientGetResponse) =
            dataRelay.accept(response)

    // Shares the published responses, replaying the latest one to new subscribers
    fun responses(): Observable<LinkClientGetResponse> =
            dataRelay.hide().replay(1).refCount()

    abstract fun fetch(data: LinkClientGetRequest): Single<LinkClientGetResponse>
}
