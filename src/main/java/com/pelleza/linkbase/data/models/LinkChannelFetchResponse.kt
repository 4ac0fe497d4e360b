package com.pelleza.linkbase.data.models

/**
 * Holds the success or the error response of a link channel fetch.
 */
data class LinkChannelFetchResponse(
    val success: LinkChannelFetchSuccessResponse? = null,
    val error: LinkChannelFetchErrorResponse? = null
) {
    /**
     * This empty companion object lets extension functions be called on the type name.
     */
    companion object
}
