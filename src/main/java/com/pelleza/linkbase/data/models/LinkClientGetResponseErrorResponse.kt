package com.pelleza.linkbase.data.models

/**
 * Every field is optional, so an error may arrive partly filled.
 */
data class LinkClientGetResponseErrorResponse(
    val display_message: String? = null,
    val error_code: String? = null,
    val error_message: String? = null,
    val error_type: String? = null
)
