package com.pelleza.linkbase.internal

/** An account as the Link page and the channel report it. */
data class LinkAccountResponse(
    val id: String,
    val name: String? = null,
    val mask: String? = null,
    val type: String? = null,
    val subtype: String? = null
)
