/*
 * LinkWebview is a WebView that LinkWebviewInteractor configures for the Link page. It turns the
 * back key into either history navigation or an exit callback. The listener must be assigned
 * before configure is called, because configure passes it to the chosen web client.
 */
package com.pelleza.linkwebview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.webkit.WebSettings
import android.webkit.WebView
import com.pelleza.plog.LogLevel

class LinkWebview @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

  internal lateinit var listener: LinkWebviewListener

  fun configure(logLevel: LogLevel) {
    when {
      // API 24 and later get the request-based client, and older versions get the string-URL
      // client.
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> webViewClient = PlaidWebClient(listener)
      else -> webViewClient = PlaidBelowNClient(listener)
    }
    webChromeClient = PlaidWebChromeClient()
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.cacheMode = WebSettings.LOAD_NO_CACHE
    // Web contents debugging only for log levels more verbose than WARN.
    val debug = LogLevel.mapToLog(logLevel) < LogLevel.mapToLog(LogLevel.WARN)
    // This setting is static and applies to every WebView in the process.
    setWebContentsDebuggingEnabled(debug)
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    if (event.action == KeyEvent.ACTION_DOWN) when (keyCode) {
      KeyEvent.KEYCODE_BACK -> {
        if (canGoBack()) goBack() else listener.onExit()
        // The back press is consumed either way; on the first page it reports exit instead of
        // letting the key fall through.
        return true
      }
    }
    return super.onKeyDown(keyCode, event)
  }

  internal interface LinkWebviewListener {
    fun onExit()
    /**
     * Callback for new Url requests.
     * @param url Url that Link will open.
     *
     * @return true if the url is handled by the callback, false if the web
     *   client should open the Url itself.
     */
    fun onUrlRequested(url: String): Boolean
  }
}
