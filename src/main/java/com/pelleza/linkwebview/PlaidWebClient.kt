/*
 * Web client for API 24 and later, using request-based callbacks. It logs resource errors, serves
 * a bundled pixel for subframe favicon requests, and routes every navigation through the listener,
 * falling back to openWebsite.
 */
package com.pelleza.linkwebview

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.pelleza.linkwebview.LinkWebview.LinkWebviewListener
import com.pelleza.plog.Logger
import java.io.BufferedInputStream

@TargetApi(Build.VERSION_CODES.N)
internal class PlaidWebClient(listener: LinkWebviewListener) : BasePlaidWebViewClient(listener) {
  override fun onReceivedError(
    view: WebView,
    request: WebResourceRequest,
    errorResponse: WebResourceError
  ) {
    super.onReceivedError(view, request, errorResponse)
    Logger.logError(errorResponse.toString())
  }

  override fun shouldInterceptRequest(
    view: WebView,
    request: WebResourceRequest
  ): WebResourceResponse? {
    // Favicon requests are answered with a single pixel image from the assets.
    if (!request.isForMainFrame && request.url.path?.endsWith("/favicon.ico") == true) {
      // Unlike the older client, this match skips main-frame requests and paths where favicon.ico
      // is not at the end; a null path never matches.
      try {
        val asset = view.context.assets.open("single_pixel.png")
        return WebResourceResponse("image/png", null, BufferedInputStream(asset))
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    return null
  }

  override fun shouldOverrideUrlLoading(
    view: WebView,
    request: WebResourceRequest
  ): Boolean {
    // Main-frame and subframe navigations both reach the listener, and returning true stops the
    // WebView from loading any of them itself.
    val url = request.url.toString()
    if (!listener.onUrlRequested(url))
      openWebsite(view, request.url.toString())
    return true
  }

  companion object {
    private val TAG = PlaidWebClient::class.java.simpleName
  }
}
