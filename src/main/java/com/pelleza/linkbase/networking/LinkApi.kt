package com.pelleza.linkbase.networking

import com.pelleza.linkbase.data.models.LinkChannelFetchErrorResponse
import com.pelleza.linkbase.data.models.LinkChannelFetchRequest
import com.pelleza.linkbase.data.models.LinkChannelFetchSuccessResponse
import com.pelleza.linkbase.data.models.LinkClientGetRequest
import com.pelleza.linkbase.data.models.LinkClientGetResponseErrorResponse
import com.pelleza.linkbase.data.models.ClientResponse
import com.pelleza.linkbase.models.PlaidEnvironment
import com.pelleza.networking.models.NetworkResult
import io.reactivex.n
import retrofit2.http.Body
import retrofit2.http.Header

interface LinkApi {

    companion object EnvironmentUrls {

        /** Base URL of the Plaid API for the given environment. */
        fun baseUrl(env: PlaidEnvironment) = when(env) {
            // Each base URL ends in "/", which Retrofit requires of a base URL.
            PlaidEnvironment.PRODUCTION -> "https://production.pelleza.com/"
            PlaidEnvironment.DEVELOPMENT -> "https://development.pelleza.com/"
            PlaidEnvironment.SANDBOX -> "https://sandbox.pelleza.com/"
        }
    }

    /**
     * The leading "/" resolves this path from the host root of the base URL.
     */
    @retrofit2.http.n("/link/client/get")
    fun fetchClient(
        @Body body: LinkClientGetRequest,
        @Header("User-Agent") userAgent: String
    ): n<NetworkResult<ClientResponse, LinkClientGetResponseErrorResponse>>

    @retrofit2.http.n("/link/channel/fetch")
    fun fetchChannel(@Body body: LinkChannelFetchRequest):
            n<NetworkResult<LinkChannelFetchSuccessResponse, LinkChannelFetchErrorResponse>>
}
