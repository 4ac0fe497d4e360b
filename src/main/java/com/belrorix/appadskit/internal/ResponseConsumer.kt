/*
 * Success hook of the request chain; it receives the server response and leaves the shared request
 * holder untouched.
 */
package com.belrorix.appadskit.internal

import com.belrorix.appadskit.client.DefaultTrackingClient
import kotlin.jvm.internal.Ref

class ResponseConsumer(client: DefaultTrackingClient, res: Ref.ObjectRef<EventRequest?>) : Consumer<Response<MeasureResult>> {

    override fun accept(response: Response<MeasureResult>) {
        // The response is not inspected
    }
}
