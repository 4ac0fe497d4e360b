/*
 * Builds the redirect RIB from parent dependencies. It creates the interactor, wraps it in an
 * InteractorModule and builds a component with the dependencies as parent. It then pairs that
 * component with the interactor in a LinkRedirectRouter.
 */
package com.pelleza.link.redirect

import com.pelleza.linkbase.LinkLauncher
import com.pelleza.linkbase.state.LinkStateProvider
import com.pelleza.ribs.RibBuilder
import com.pelleza.ribs.Component as RibComponent
import com.pelleza.ribs.android.RibActivity
import dagger.Component
import dagger.Module

internal class LinkRedirectRouterBuilder(
  dependency: RouterDependencies
) : RibBuilder<LinkRedirectRouter, LinkRedirectRouterBuilder.RouterDependencies>(dependency) {

  override fun buildRouter(): LinkRedirectRouter {
    // The interactor is created first so the same instance goes to both the module and the router.
    val interactor = LinkRedirectInteractor()
    val component = LinkRedirectFragmentComponent.builder()
        .setUnusedModule(InteractorModule(interactor))
        .setParent(dependency)
        .build()
    return LinkRedirectRouter(component, interactor)
  }

  /**
   * These are the values the parent must provide; the interactor's injected fields draw on them.
   */
  internal interface RouterDependencies {
    val linkState: LinkStateProvider
    val activity: RibActivity<*, *>
    val linkBase: LinkLauncher
    val redirectDataProvider: RedirectDataProvider
  }

  @Component(
    modules = [InteractorModule::class],
    dependencies = [RouterDependencies::class]
  )
  abstract class RouterComponent : RibComponent<LinkRedirectRouter, RouterComponent, LinkRedirectInteractor>

  @Module
  class InteractorModule(interactor: LinkRedirectInteractor)
}
