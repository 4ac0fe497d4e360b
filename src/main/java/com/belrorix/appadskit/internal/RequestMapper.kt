/*
 * Wraps the encoded bytes in a protobuf body and returns the send, which runs only when its m3 is
 * subscribed.
 */
package com.belrorix.appadskit.internal

import com.belrorix.appadskit.client.DefaultTrackingClient

/**
 * Sends an encoded request through the client's service.
 */
class RequestMapper(private val client: DefaultTrackingClient) : Function<ByteArray, m3<Response<MeasureResult>>> {

    override fun apply(encoded: ByteArray): m3<Response<MeasureResult>> = client.service.sendMeasurement(d7(encoded))
}
