/*
 * Successful channel fetch: the messages and fetch id, both nullable and mutable.
 */
package com.pelleza.linkbase.data.models

import com.google.gson.annotations.SerializedName

data class LinkChannelFetchSuccessResponse(
    var messages: List<LinkChannelMessage>? = null,
    @SerializedName("fetch_id") var fetchId: String? = null
)
