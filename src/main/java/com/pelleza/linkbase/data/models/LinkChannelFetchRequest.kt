/*
 * Body of a channel fetch request: key, channel id and secret are required, while the unannotated
 * link_* ids serialize under their own property names.
 */
package com.pelleza.linkbase.data.models

import com.google.gson.annotations.SerializedName

data class LinkChannelFetchRequest(
    @SerializedName("public_key") val publicKey: String,
    @SerializedName("channel_id") val channelId: String,
    @SerializedName("channel_secret") val secret: String,
    val link_open_id: String? = null,
    val link_persistent_id: String? = null,
    val link_session_id: String? = null,
    @SerializedName("previous_fetch_id") val previousFetchId: String? = null
)
