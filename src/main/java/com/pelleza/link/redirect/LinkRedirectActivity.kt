/*
 * Hosts the redirect RIB and exposes the launching intent's data URI as the redirect URI.
 */
package com.pelleza.link.redirect

import android.net.Uri
import android.view.ViewGroup
import com.pelleza.ribs.android.RibActivity

internal class LinkRedirectActivity : RibActivity<LinkRedirectDependencyFragment, LinkRedirectRouter>(), RedirectDataProvider {
  override val fragmentTag: String
    get() = ROOT_TAG

  /**
   * This is null when the intent carries no data.
   */
  override val redirectUri: Uri?
    get() = intent.data

  override fun createFragment(): LinkRedirectDependencyFragment {
    return LinkRedirectDependencyFragment()
  }

  /**
   * The fragment's component must exist before the RIB is built; if it is absent, a
   * NullPointerException is thrown.
   */
  override fun createRib(parentViewGroup: ViewGroup): LinkRedirectRouter {
    val dep = ribFragment?.component
      ?: throw NullPointerException()
    return LinkRedirectRouterBuilder(dep).buildRouter()
  }

  companion object {
    private const val ROOT_TAG = "OAuthRootActivity"
  }
}
