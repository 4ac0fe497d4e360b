package com.pelleza.analytics.models

/**
 * Event used for segment batching
 *
 * @property batchEventType The type of event
 * @property anonymousId The anonymous identifier of the user
 * @property eventName The event Name
 * @property properties The properties of the event
 * @property userId The user identifier of the user
 * @property timeStamp The time of the event
 */
data class BatchEvent(
    val batchEventType: EventType,
    val anonymousId: String? = null,
    val eventName: String? = null,
    val properties: Map<String, String>? = null,
    val userId: String? = null,
    val timeStamp: String? = null) {
}
