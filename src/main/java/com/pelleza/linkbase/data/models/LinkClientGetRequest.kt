package com.pelleza.linkbase.data.models

/**
 * Language, persistent id, key, products and country codes are required; the rest default to null.
 */
data class LinkClientGetRequest(
    val display_language: String,
    val link_open_id: String? = null,
    val link_persistent_id: String,
    val link_version: String? = null,
    val public_key: String,
    val initial_products: List<String>,
    val country_codes: List<String>,
    val payment_token: String? = null,
    val user: LinkClientGetRequestUser? = null
)
