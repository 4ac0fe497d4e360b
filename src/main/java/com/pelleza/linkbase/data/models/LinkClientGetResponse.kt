/*
 * Wraps a client get result as either a success or an error payload. It also supplies a shared Rx
 * transformer that turns a stream of these wrappers into a stream of success payloads only.
 */
package com.pelleza.linkbase.data.models

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Holds the success or the error response of a link client get.
 */
internal data class LinkClientGetResponse(
    val success: ClientResponse? = null,
    val error: LinkClientGetResponseErrorResponse? = null
) {
    companion object {
        fun getSuccessTransformer(): ObservableTransformer<LinkClientGetResponse, ClientResponse> =
                SuccessTransformer

        private object SuccessTransformer : ObservableTransformer<LinkClientGetResponse, ClientResponse> {
            /**
             * Responses whose success is null, such as error-only ones, are dropped here, so their
             * error never reaches subscribers; running the filter first keeps the !! in
             * SuccessExtractor from throwing.
             */
            override fun apply(upstream: Observable<LinkClientGetResponse>): Observable<ClientResponse> =
                    upstream.filter(SuccessPredicate)
                            .map(SuccessExtractor)

            object SuccessPredicate : Predicate<LinkClientGetResponse> {
                override fun test(it: LinkClientGetResponse): Boolean =
                        it.success != null
            }

            object SuccessExtractor : Function<LinkClientGetResponse, ClientResponse> {
                override fun apply(it: LinkClientGetResponse): ClientResponse =
                        it.success!!
            }
        }
    }
}
