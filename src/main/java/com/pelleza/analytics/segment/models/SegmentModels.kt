/*
 * Gson bodies for Segment's identify, track, group and screen calls, and for a batch of them. Each
 * event class sets type in its body instead of its constructor, so Gson writes it with the other
 * fields, but Kotlin leaves it out of equals, hashCode, copy and toString. With Gson's default
 * settings, nullable fields left null are left out of the JSON.
 */
package com.pelleza.analytics.segment.models

import com.google.gson.annotations.SerializedName

/** The user analytics are sent for. */
data class Identity(val userId: String, val traits: Map<String, String>? = null)

/** The app, device and OS sent with every Segment call. */
data class SegmentContext(
    val app: Map<String, String>?,
    val device: Map<String, String>?,
    val app_name_version: Map<String, String>?,
    val locale: String,
    val os: Map<String, String>?,
    val tz: String
)

data class SegmentIdentify(
    val anonymousId: String?,
    val context: SegmentContext,
    val timestamp: String?,
    val traits: Map<String, String>?,
    val userId: String?
) : SegmentModel {
    /**
     * Fixed per class. Two SegmentIdentify objects with equal constructor values are equal
     * whatever type holds.
     */
    val type = "identify"
}

data class SegmentTrack(
    val anonymousId: String?,
    val context: SegmentContext,
    val event: String,
    val timestamp: String?,
    val properties: Map<String, String>?,
    val userId: String?
) : SegmentModel {
    val type = "track"
}

data class SegmentGroup(
    val anonymousId: String?,
    val context: SegmentContext,
    val groupId: String,
    val timestamp: String?,
    val traits: Map<String, String>?,
    val userId: String?
) : SegmentModel {
    val type = "group"
}

data class SegmentScreen(
    val anonymousId: String?,
    val context: SegmentContext,
    @SerializedName("name") val eventName: String,
    val timestamp: String?,
    val properties: Map<String, String>?,
    val userId: String?
) : SegmentModel {
    val type = "screen"
}

/**
 * A batch carries one context of its own; each event in batch carries its own context as well.
 */
data class SegmentBatch(val batch: List<SegmentModel>, val context: SegmentContext)
