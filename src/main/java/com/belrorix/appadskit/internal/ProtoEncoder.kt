/*
 * Serializes an EventRequest into protobuf bytes, appended to one ByteArrayOutputStream in call
 * order. encode hands each field to a writer by kind: number and flag write a varint tag and then
 * the value, while text and bytes write a length-delimited tag, a size and the raw bytes.
 */
package com.belrorix.appadskit.internal

import java.io.ByteArrayOutputStream

/**
 * Writes an event request in the protocol-buffers wire format: fields numbered in EventRequest's
 * order (bundleId 1, uuids 2 repeated, eventCode 3, ... sdkVersion 27); zero, false and empty
 * values are left out, as proto3 does.
 */
object ProtoEncoder {

    fun encode(request: EventRequest): ByteArray {
        val out = ByteArrayOutputStream()
        request.run {
            out.text(1, bundleId)
            // Every uuid array is written, even an empty one, as a separate field 2 entry.
            uuids.forEach { out.bytes(2, it) }
            out.number(3, eventCode.toLong())
            out.number(4, platform.toLong())
            out.number(5, protocolVersion.toLong())
            out.flag(6, limitAdTracking)
            out.text(7, deviceModel)
            out.text(8, osVersion)
            out.number(9, systemUptimeMs)
            out.number(10, lastBootTime)
            out.number(11, timestamp)
            if (gaidBytes.isNotEmpty()) out.bytes(12, gaidBytes)
            out.text(13, param1)
            out.text(14, param2)
            out.text(15, param3)
            out.text(16, param4)
            out.text(17, param5)
            out.text(18, param6)
            out.text(19, param7)
            out.number(20, param8.toLong())
            out.flag(21, param9)
            out.text(22, param10)
            out.text(23, param11)
            out.text(24, param12)
            out.flag(25, param13)
            out.text(26, param14)
            out.text(27, sdkVersion)
        }
        return out.toByteArray()
    }

    private fun ByteArrayOutputStream.varint(value: Long) {
        var rest = value
        // Seven bits go in each byte, low bits first, with the high bit set while more bytes
        // follow: 300 gives 0xAC 0x02. ushr lets a negative value end after ten bytes.
        while (rest and 0x7FL.inv() != 0L) {
            write(((rest and 0x7F) or 0x80).toInt())
            rest = rest ushr 7
        }
        write(rest.toInt())
    }

    private fun ByteArrayOutputStream.number(field: Int, value: Long) {
        if (value != 0L) {
            // The tag is the field number shifted left by 3, with wire type 0: field 3 gives 0x18,
            // while fields 16 and up need two tag bytes.
            varint((field shl 3).toLong())
            varint(value)
        }
    }

    private fun ByteArrayOutputStream.flag(field: Int, value: Boolean) = number(field, if (value) 1 else 0)

    private fun ByteArrayOutputStream.bytes(field: Int, value: ByteArray) {
        // Wire type 2 marks a length-delimited value: field 2 gives tag 0x12, followed by the size
        // varint and then the bytes.
        varint((field shl 3 or 2).toLong())
        varint(value.size.toLong())
        write(value)
    }

    private fun ByteArrayOutputStream.text(field: Int, value: String) {
        // toByteArray encodes as UTF-8, so the written length counts bytes, not characters.
        if (value.isNotEmpty()) bytes(field, value.toByteArray())
    }
}
