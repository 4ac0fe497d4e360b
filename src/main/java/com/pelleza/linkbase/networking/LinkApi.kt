/*
 * Declares the Retrofit endpoints for the Link client and channel calls, each returning an RxJava
 * Single that wraps a NetworkResult of typed success and error bodies. The companion picks a base
 * URL for each PlaidEnvironment and passes it through HostSettings.resolve.
 */
package com.pelleza.linkbase.networking

import com.pelleza.linkbase.data.models.LinkChannelFetchErrorResponse
import com.pelleza.linkbase.data.models.LinkChannelFetchRequest
import com.pelleza.linkbase.data.models.LinkChannelFetchSuccessResponse
import com.pelleza.linkbase.data.models.LinkClientGetRequest
import com.pelleza.linkbase.data.models.LinkClientGetResponseErrorResponse
import com.pelleza.linkbase.data.models.ClientResponse
import com.pelleza.linkbase.models.PlaidEnvironment
import com.pelleza.networking.models.NetworkResult
import com.pelleza.networking.HostSettings
import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Header

interface LinkApi {

    companion object EnvironmentUrls {

        /** Base URL of the Plaid API for the given environment. */
        fun baseUrl(env: PlaidEnvironment) = HostSettings.resolve(when(env) {
            PlaidEnvironment.PRODUCTION -> "https://production.pelleza.com/"
            PlaidEnvironment.DEVELOPMENT -> "https://development.pelleza.com/"
            PlaidEnvironment.SANDBOX -> "https://sandbox.pelleza.com/"
        })
    }

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root and drops any
     * path segment of the base URL.
     */
    @POST("/link/client/get")
    fun fetchClient(
        @Body body: LinkClientGetRequest,
        @Header("User-Agent") userAgent: String
    ): Single<NetworkResult<ClientResponse, LinkClientGetResponseErrorResponse>>

    /**
     * Unlike fetchClient, this call sets no User-Agent header.
     */
    @POST("/link/channel/fetch")
    fun fetchChannel(@Body body: LinkChannelFetchRequest):
            Single<NetworkResult<LinkChannelFetchSuccessResponse, LinkChannelFetchErrorResponse>>
}
