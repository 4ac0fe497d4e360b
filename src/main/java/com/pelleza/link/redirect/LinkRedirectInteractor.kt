/*
 * On activation, reads the current link configuration once and launches the link navigator with a
 * result chosen from the redirect URI. It then finishes the activity. The subscription is bound to
 * the interactor's lifecycle through AutoDispose, and the launch runs on the main thread. Failing
 * to read the state launches a Cancel result.
 */
package com.pelleza.link.redirect

import com.pelleza.linkbase.LinkLauncher
import com.pelleza.linkbase.LinkResult
import com.pelleza.linkbase.state.LinkStateProvider
import com.pelleza.ribs.Interactor
import com.pelleza.ribs.android.RibActivity
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

internal class LinkRedirectInteractor :
  Interactor<LinkRedirectRouter, LinkRedirectRouterBuilder.RouterComponent, LinkRedirectInteractor>() {

  @Inject lateinit var configurationStream: LinkStateProvider
  @Inject lateinit var ribActivity: RibActivity<*, *>
  @Inject lateinit var plaidLinkNavigator: LinkLauncher
  @Inject lateinit var redirectDataProvider: RedirectDataProvider

  override fun onActivate() {
    super.onActivate()

    // Only the first state is used; its base configuration decides whether the redirect URI is the
    // webview redirect.
    configurationStream.observeState()
        .take(1)
        .firstOrError()
        .map(BaseConfigExtractor)
        .observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(
            { configuration ->
              plaidLinkNavigator.launch(
                  ribActivity,
                  resolveResult(
                      redirectDataProvider.isWebviewRedirect(configuration),
                      redirectDataProvider.oauthStateId
                  )
              )
            },
            {
              // Any failure to obtain the configuration is reported as a cancel.
              plaidLinkNavigator.launch(ribActivity, LinkResult.Cancel)
            }
        )
    ribActivity.finish()
  }

  // A webview redirect must come without a state id and an OAuth redirect with one; anything else cancels.
  private fun resolveResult(isWebviewRedirect: Boolean, oauthStateId: String?): LinkResult {
    // Example: a webview redirect with no state id gives Exit; a non-webview redirect with "abc"
    // gives OauthResult("abc"); a non-webview redirect with an empty id passes the check and gives
    // Exit.
    return if (
        (oauthStateId == null && !isWebviewRedirect) ||
        (oauthStateId != null && isWebviewRedirect)
    ) {
      LinkResult.Cancel
    } else {
      if (oauthStateId.isNullOrEmpty()) {
        LinkResult.Exit
      } else {
        LinkResult.OauthResult(oauthStateId)
      }
    }
  }
}
