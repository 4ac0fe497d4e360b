/*
 * The data a crash report carries. CrashEvent gathers the id, the message, the time, the level,
 * the user, the environment and the exception. Its breadcrumbs list and contexts map start empty
 * and are mutable, so they can be filled after the event is built. A Breadcrumb is one item of
 * that list, and a Context is one named value of that map.
 */
package com.pelleza.crashreporting.models

import com.pelleza.crashreporting.sentry.models.interfaces.ExceptionInterface
import java.util.UUID

/** One crash report. */
internal data class CrashEvent(
    val event_id: String,
    val message: String?,
    val timestamp: String,
    val level: Level,
    val user: Map<String, String>?,
    val environment: String?,
    val exception: ExceptionInterface?,
    val breadcrumbs: MutableList<Breadcrumb> = mutableListOf(),
    val contexts: MutableMap<String, Context> = mutableMapOf()
) {
    /**
     * Declaration order runs from the least to the most severe level, so ordinal comparisons
     * follow severity.
     */
    enum class Level { DEBUG, INFO, WARNING, ERROR, FATAL }
}

/** Something that happened before a crash. */
internal data class Breadcrumb(val timestamp: String, val message: String?, val category: String? = null)

/** A named group of facts sent with a crash (app, device, os). */
internal data class Context(val eventId: UUID?, val data: Map<String, String>?)
