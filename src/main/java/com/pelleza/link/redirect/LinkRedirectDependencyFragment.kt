/*
 * Holds the dependency component for the redirect screen, built from the parent component and a
 * module that wraps the hosting RibActivity. The module provides the activity and also the same
 * activity cast to RedirectDataProvider. The redirect router builder then reads these
 * dependencies.
 */
package com.pelleza.link.redirect

import com.pelleza.link.Plaid
import com.pelleza.linkbase.LinkLauncher
import com.pelleza.linkbase.state.LinkStateProvider
import com.pelleza.ribs.android.DependencyComponent
import com.pelleza.ribs.android.DependencyFragment
import com.pelleza.ribs.android.RibActivity
import dagger.Provides

internal class LinkRedirectDependencyFragment : DependencyFragment<LinkRedirectDependencyFragment, LinkRedirectDependencyFragment.RedirectComponent>() {
  override fun createComponent(ribActivity: RibActivity<*, *>): RedirectComponent {
    // The fragment's module is an ActivityModule around the given activity.
    return LinkRedirectComponent.builder()
      .setParent(Plaid.component)
      .setFragment(ActivityModule(ribActivity))
      .build()
  }

  abstract class RedirectComponent :
    DependencyComponent<RedirectComponent, LinkRedirectDependencyFragment>, LinkRedirectRouterBuilder.RouterDependencies

  inner class ActivityModule(
    @get:Provides val ribActivity: RibActivity<*, *>
  ) {

    @Provides
    fun asRedirectDataProvider(ribActivity: RibActivity<*, *>): RedirectDataProvider {
      // This cast only succeeds when the host is a LinkRedirectActivity; any other activity throws
      // ClassCastException.
      return ribActivity as LinkRedirectActivity
    }
  }

  interface ParentDependencies {
    val linkState: LinkStateProvider
    val linkBase: LinkLauncher
  }
}
