/*
 * Shared base of the Link webview clients: subclasses handle page navigation and report to the
 * listener, and openWebsite hands a URL to another app.
 */
package com.pelleza.linkwebview

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelleza.linkwebview.LinkWebview.LinkWebviewListener

/** The Link webview's client: it hands navigations to the listener and opens other sites outside. */
internal abstract class BasePlaidWebViewClient(protected val listener: LinkWebviewListener) : WebViewClient() {

    /** Opens the URL in the user's browser. */
    fun openWebsite(view: WebView, url: String) {
        // Throws ActivityNotFoundException if no app on the device handles ACTION_VIEW for the
        // URL.
        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
