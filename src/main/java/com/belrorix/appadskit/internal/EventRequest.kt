/*
 * Carries one tracking event as plain mutable fields whose defaults are zero, false or empty;
 * ProtoEncoder leaves those values off the wire, so a field never set is absent from the request.
 */
package com.belrorix.appadskit.internal

/**
 * One tracking request, filled by the request factory and written by ProtoEncoder.
 */
class EventRequest {
    var bundleId = ""
    /**
     * Each array becomes its own entry of repeated field 2.
     */
    var uuids: Array<ByteArray> = emptyArray()
    var eventCode = 0
    var platform = 0
    var protocolVersion = 0
    var limitAdTracking = false
    var deviceModel = ""
    var osVersion = ""
    var systemUptimeMs = 0L
    var lastBootTime = 0L
    var timestamp = 0L
    var gaidBytes = ByteArray(0)
    var param1 = ""
    var param2 = ""
    var param3 = ""
    var param4 = ""
    var param5 = ""
    var param6 = ""
    var param7 = ""
    var param8 = 0
    var param9 = false
    var param10 = ""
    var param11 = ""
    var param12 = ""
    var param13 = false
    var param14 = ""
    var sdkVersion = ""
}
