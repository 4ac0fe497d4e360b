package com.pelleza.crashreporting.sentry

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.pelleza.crashreporting.models.Context
import java.lang.reflect.Type

/*
 * Serializes a Context as a flat JSON object built from the entries of its data map.
 */
internal class ContextSerializer: JsonSerializer<Context> {
    override fun serialize(
        src: Context?,
        type: Type?,
        jsonContext: JsonSerializationContext?
    ): JsonElement {
        // A null Context and a null data map both serialize as an empty object rather than JSON
        // null.
        if (src == null) return JsonObject()
        val map: Map<String, String>? = src.data
        if (map == null) return JsonObject()
        // Only the data entries are written, each as a top-level string property, so eventId never
        // appears in the output.
        return JsonObject().apply {
            map!!.forEach { (k, v) -> addProperty(k, v) }
        }
    }

}
