/*
 * Supplies the redirect URI and derives the OAuth state id and the webview check from it.
 */
package com.pelleza.link.redirect

import android.net.Uri
import com.pelleza.linkbase.models.BaseLinkConfiguration

interface RedirectDataProvider {
  val redirectUri: Uri?
  val oauthStateId: String?
    get() = redirectUri?.getQueryParameter("oauth_state_id")

  /**
   * Compares case-insensitively; a null URI is compared as the text "null".
   */
  fun isWebviewRedirect(baseLinkConfiguration: BaseLinkConfiguration): Boolean =
    baseLinkConfiguration.webviewRedirectUri.equals(redirectUri.toString(), ignoreCase = true)
}
