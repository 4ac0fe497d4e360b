/*
 * Body of a client get request: language, persistent id, public key, products and country codes
 * are required; open id, version, payment token and user are optional and serialize under their
 * own property names.
 */
package com.pelleza.linkbase.data.models

import com.google.gson.annotations.SerializedName

data class LinkClientGetRequest(
    @SerializedName("display_language") val displayLanguage: String,
    val link_open_id: String? = null,
    @SerializedName("link_persistent_id") val linkPersistentId: String,
    val link_version: String? = null,
    @SerializedName("public_key") val publicKey: String,
    @SerializedName("initial_products") val initialProducts: List<String>,
    @SerializedName("country_codes") val countryCodes: List<String>,
    val payment_token: String? = null,
    val user: LinkClientGetRequestUser? = null
)
