/*
 * Optional user details for the user field of a client get request, serialized under these
 * property names.
 */
package com.pelleza.linkbase.data.models

data class LinkClientGetRequestUser(
    val legal_name: String? = null,
    val email_address: String? = null,
    val phone_number: String? = null
)
