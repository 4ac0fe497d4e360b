/*
 * Builds, encodes and sends one request per call. Device info from the provider's request source
 * is turned into an EventRequest and encoded bytes by EventEncoder, then passed to RequestMapper
 * on the io scheduler. The response goes to ResponseConsumer before results move to the main
 * thread.
 */
package com.belrorix.appadskit.client

import android.content.Context
import com.belrorix.appadskit.external.EventParams
import com.belrorix.appadskit.external.RegistrationConfiguration
import com.belrorix.appadskit.factory.RequestFactory
import com.belrorix.appadskit.internal.AdTask
import com.belrorix.appadskit.internal.Callbacks
import com.belrorix.appadskit.internal.EventEncoder
import com.belrorix.appadskit.internal.EventRequest
import com.belrorix.appadskit.internal.RequestMapper
import com.belrorix.appadskit.internal.ResponseConsumer
import com.belrorix.appadskit.internal.SchedulerProvider
import com.belrorix.appadskit.internal.ThreadScheduler
import com.belrorix.appadskit.provider.ComponentProvider
import kotlin.jvm.internal.Ref

class DefaultTrackingClient(
    val service: MeasureApi,
    val requestFactory: RequestFactory,
    private val provider: ComponentProvider,
    context: Context
) : AdRequestClient {
    override fun request(
        events: List<String>,
        registration: RegistrationConfiguration,
        listener: EventParams?
    ): AdTask {
        // Receives the built request once the device info is known
        val res = Ref.ObjectRef<EventRequest?>()
        // EventEncoder fills this holder inside the chain, and ResponseConsumer receives the same
        // holder, so both stages share the request built for this call.
        res.element = null

        return provider.requestSource
            .map(EventEncoder(this, events, registration, listener, res))
            .flatMap(RequestMapper(this))
            .subscribeOn(SchedulerProvider.io())
            .doOnSuccess(ResponseConsumer(this, res))
            .observeOn(ThreadScheduler.main())
            .subscribe(Callbacks.EMPTY)
    }
}
