/*
 * The Chrome client set by LinkWebview.configure; only progress reporting differs from the
 * default.
 */
package com.pelleza.linkwebview

import android.webkit.WebChromeClient
import android.webkit.WebView

internal class PlaidWebChromeClient : WebChromeClient() {
  override fun onProgressChanged(view: WebView, progress: Int) {
    // A finished load is reported as no progress.
    super.onProgressChanged(view, if (progress == 100) 0 else progress)
  }
}
