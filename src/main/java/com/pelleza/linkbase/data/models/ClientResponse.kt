package com.pelleza.linkbase.data.models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The success body of /link/client/get: feature flags, configuration items and the institution check. */
data class ClientResponse(
    val flags: Map<String, String>? = null,
    val items: List<LinkConfigItem>? = null,
    @SerializedName("has_valid_institution") val hasValidInstitution: Boolean = false
)

/** One configuration item; the item with index 0 carries the session's correlation id. */
data class LinkConfigItem(
    val index: Int,
    @SerializedName("correlation_id") val correlationId: String? = null
)

/** A message of a channel, as /link/channel/fetch returns it. */
data class LinkChannelMessage(
    val id: String? = null,
    val action: String,
    val payload: JsonObject
)
