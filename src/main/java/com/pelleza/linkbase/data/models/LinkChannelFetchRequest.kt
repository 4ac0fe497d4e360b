package com.pelleza.linkbase.data.models

/**
 * Only the key, channel id and secret are required; the rest default to null.
 */
data class LinkChannelFetchRequest(
    val public_key: String,
    val channel_id: String,
    val channel_secret: String,
    val link_open_id: String? = null,
    val link_persistent_id: String? = null,
    val link_session_id: String? = null,
    val previous_fetch_id: String? = null
)
