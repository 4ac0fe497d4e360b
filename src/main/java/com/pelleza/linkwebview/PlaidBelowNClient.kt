/*
 * Web client for versions before API 24, using the deprecated string-URL callbacks. It logs load
 * errors, answers favicon requests with a bundled pixel, and sends every navigation to the
 * listener or to openWebsite.
 */
package com.pelleza.linkwebview

import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.pelleza.linkwebview.LinkWebview.LinkWebviewListener
import com.pelleza.plog.Logger
import java.io.BufferedInputStream

@Suppress("DEPRECATION")
internal class PlaidBelowNClient(listener: LinkWebviewListener) : BasePlaidWebViewClient(listener) {
  override fun onReceivedError(
    view: WebView,
    errorCode: Int,
    description: String,
    failingUrl: String
  ) {
    super.onReceivedError(view, errorCode, description, failingUrl)
    Logger.logError(description)
  }

  override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
    // Favicon requests are answered with a single pixel image from the assets.
    if (url.toLowerCase().contains("/favicon.ico")) {
      try {
        // If the asset is missing, the error is printed and the request loads normally.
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
    url: String?
  ): Boolean {
    // Loading is always overridden. Null or empty URLs go nowhere, and other URLs reach
    // openWebsite only when the listener declines them.
    url?.let {
      if (it.isNotEmpty() && !listener.onUrlRequested(it))
        openWebsite(view, it)
    }
    return true
  }

  companion object {
    private val TAG = PlaidBelowNClient::class.java.simpleName
  }
}
