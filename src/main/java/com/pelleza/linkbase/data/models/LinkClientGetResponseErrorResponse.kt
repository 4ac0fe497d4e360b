/*
 * Error fields of a client get response, all optional; Gson reads them from the snake_case JSON
 * keys named in @SerializedName.
 */
package com.pelleza.linkbase.data.models

import com.google.gson.annotations.SerializedName

data class LinkClientGetResponseErrorResponse(
    @SerializedName("display_message") val displayMessage: String? = null,
    @SerializedName("error_code") val errorCode: String? = null,
    @SerializedName("error_message") val errorMessage: String? = null,
    @SerializedName("error_type") val errorType: String? = null
)
