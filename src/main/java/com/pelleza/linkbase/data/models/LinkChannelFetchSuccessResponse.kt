package com.pelleza.linkbase.data.models

/**
 * Both fields are mutable and nullable, so a fetch may carry no messages.
 */
data class LinkChannelFetchSuccessResponse(
    var messages: List<LinkChannelMessage>? = null,
    var fetch_id: String? = null
)
