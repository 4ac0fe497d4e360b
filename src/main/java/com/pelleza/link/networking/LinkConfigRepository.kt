/*
 * Serves link client configuration from the LinkApi and derives messages and metadata from the
 * responses it sees. fetch calls the API with a user agent built from the app context, turns each
 * NetworkResult into a LinkClientGetResponse and publishes only successful ones. observeMessages
 * and metadata both read from responses() and use its first emission. Messages come from the
 * index-0 config item via RuxItemFetcher. Metadata comes from the response flags via
 * ConfigFlagsMapper.
 */
package com.pelleza.link.networking

import android.content.Context
import android.os.Build
import com.pelleza.androidutils.Optional
import com.pelleza.features.MetadataStream
import com.pelleza.link.R
import com.pelleza.link.api.RuxItemFetcher
import com.pelleza.linkbase.data.LinkDataSource
import com.pelleza.linkbase.data.models.LinkClientGetRequest
import com.pelleza.linkbase.data.models.LinkClientGetResponse
import com.pelleza.linkbase.data.models.LinkClientGetResponseErrorResponse
import com.pelleza.linkbase.networking.LinkApi
import com.pelleza.linkbase.rux.ReactiveMessageSource
import com.pelleza.networking.models.NetworkResult
import io.reactivex.Single

internal class LinkConfigRepository(
  private val clientApi: LinkApi,
  private val app: Context
) : LinkDataSource(), MetadataStream, ReactiveMessageSource {

  /**
   * If an index-0 item exists, RuxItemFetcher supplies the message; otherwise the result is an
   * empty Optional. Any error in the chain also gives an empty Optional.
   */
  override fun observeMessages(): Single<Optional<String>> = responses()
    .map(ConfigItemSelector)
    .take(1)
    .switchMapSingle {
      if (it.isPresent()) {
        RuxItemFetcher(app, it.get()).rux
      } else {
        Single.just(Optional.empty<String>())
      }
    }
    .onErrorReturn(EmptyOnError)
    .firstOrError()

  /**
   * Fills the format string with a fixed "0.3.0", the app's package name and the Android release.
   */
  val userAgent: String
    get() = app.getString(
      R.string.user_agent_string_format,
      "0.3.0",
      app.packageName,
      Build.VERSION.RELEASE
    )

  override fun fetch(request: LinkClientGetRequest): Single<LinkClientGetResponse> =
    clientApi.fetchClient(request, userAgent)
      .map {
        // Network and server errors become error responses and are returned without being
        // published.
        when (it) {
          is NetworkResult.Success -> {
            val response = LinkClientGetResponse(success = it.body)
            publish(response)
            response
          }
          is NetworkResult.NetworkError -> LinkClientGetResponse(
            error = LinkClientGetResponseErrorResponse(
              errorCode = it.error.message.toString()
            )
          )
          is NetworkResult.ServerError -> {
            val body = it.body
            LinkClientGetResponse(
              error = LinkClientGetResponseErrorResponse(
                errorType = body?.errorType,
                errorCode = body?.errorCode,
                errorMessage = body?.errorMessage,
                displayMessage = body?.displayMessage
              )
            )
          }
        }
      }

  /**
   * Maps the first response to its flags; firstOrError fails if the stream completes empty.
   */
  override fun metadata(): Single<Map<String, Any>> = responses().map(ConfigFlagsMapper).firstOrError()
}
