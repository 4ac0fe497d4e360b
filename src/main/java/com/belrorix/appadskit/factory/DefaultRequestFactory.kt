/*
 * Turns stored app ids, an event and device info into an EventRequest. Each UUID string is written
 * as 16 big-endian bytes, and every optional parameter comes from the listener or a default.
 */
package com.belrorix.appadskit.factory

import com.belrorix.appadskit.external.EventParams
import com.belrorix.appadskit.external.RegistrationConfiguration
import com.belrorix.appadskit.internal.EventRequest
import com.belrorix.appadskit.model.DeviceInfo
import java.nio.ByteBuffer
import java.util.UUID

class DefaultRequestFactory : RequestFactory {

    override fun createRequest(uuids: List<String>, event: RegistrationConfiguration, deviceInfo: DeviceInfo, listener: EventParams?): EventRequest {
        val eventRequest = EventRequest()
        eventRequest.run {
            bundleId = deviceInfo.bundleId
            this.uuids = uuidsToBytes(uuids)
            eventCode = event.event.code
            platform = 2
            protocolVersion = 2
            limitAdTracking = deviceInfo.limitAdTrackingEnabled
            deviceModel = deviceInfo.deviceModel
            osVersion = deviceInfo.osVersion
            systemUptimeMs = deviceInfo.systemUptimeMs
            lastBootTime = deviceInfo.lastBootTime
            timestamp = System.currentTimeMillis()
            // UUID.fromString throws IllegalArgumentException when the gaid string is not in UUID
            // form, so the whole request fails.
            gaidBytes = uuidToBytes(UUID.fromString(deviceInfo.gaid))

            // With a null listener every parameter gets its default: an empty string, 0 or false.
            param5 = listener?.param5 ?: ""
            param6 = listener?.param6 ?: ""
            param2 = listener?.param2 ?: ""
            param8 = listener?.param8 ?: 0
            param10 = listener?.param10 ?: ""
            param1 = listener?.param1 ?: ""
            param9 = listener?.param9 ?: false
            param14 = listener?.param14 ?: ""
            param11 = listener?.param11 ?: ""
            param12 = listener?.param12 ?: ""
            param13 = listener?.param13 ?: false
            param7 = listener?.param7 ?: ""
            param3 = listener?.param3 ?: ""
            param4 = listener?.param4 ?: ""

            sdkVersion = "1.0.0"
        }
        return eventRequest
    }

    /**
     * ByteBuffer is big-endian by default, so the high 64 bits fill bytes 0 to 7 and the low 64
     * bits fill bytes 8 to 15. For 00000000-0000-0001-0000-000000000002, byte 7 is 1 and byte 15
     * is 2.
     */
    private fun uuidToBytes(uuid: UUID): ByteArray {
        val buffer = ByteBuffer.wrap(ByteArray(16))
        buffer.putLong(uuid.mostSignificantBits)
        buffer.putLong(uuid.leastSignificantBits)
        return buffer.array()
    }

    /**
     * Any string that is not a valid UUID makes the map throw, so no partial array is returned.
     */
    private fun uuidsToBytes(value: List<String>): Array<ByteArray> = value
        .map { uuidToBytes(UUID.fromString(it)) }
        .toTypedArray()
}
