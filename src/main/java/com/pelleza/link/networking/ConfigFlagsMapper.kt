/*
 * Turns a client response's flags into a plain map: "on" becomes true, "off" becomes false and any
 * other value is kept as is.
 */
package com.pelleza.link.networking

import com.pelleza.linkbase.data.models.LinkClientGetResponse
import io.reactivex.functions.Function

internal object ConfigFlagsMapper : Function<LinkClientGetResponse, Map<String, Any>> {
  override fun apply(t: LinkClientGetResponse): Map<String, Any> {
    val mapped = mutableMapOf<String, Any>()

    t.success?.flags?.forEach {
      when (it.value) {
        "on" -> mapped[it.key] = true
        "off" -> mapped[it.key] = false
        else -> mapped[it.key] = it.value
      }
    }
    // With no success body or no flags, the result is an empty, read-only map.
    return mapped.toMap()
  }
}
