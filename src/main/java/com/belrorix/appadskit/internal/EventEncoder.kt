/*
 * Mapping stage of the request chain: it builds the EventRequest from device info through the
 * client's factory and returns the request's encoded bytes.
 */
package com.belrorix.appadskit.internal

import com.belrorix.appadskit.client.DefaultTrackingClient
import com.belrorix.appadskit.external.EventParams
import com.belrorix.appadskit.external.RegistrationConfiguration
import com.belrorix.appadskit.model.DeviceInfo
import kotlin.jvm.internal.Ref

class EventEncoder(
    private val client: DefaultTrackingClient, private val events: List<String>,
    private val registration: RegistrationConfiguration, private val listener: EventParams?,
    private val res: Ref.ObjectRef<EventRequest?>
) : Function<DeviceInfo, ByteArray> {

    override fun apply(deviceInfo: DeviceInfo): ByteArray {
        val eventRequest = client.requestFactory.createRequest(
            events,
            registration,
            deviceInfo,
            listener
        )
        // Stores the built request in the shared holder so the later response stage of the same
        // call can reach it.
        res.element = eventRequest
        return ProtoEncoder.encode(eventRequest)
    }
}
