/*
 * Router for the redirect RIB, adding no behaviour beyond returning itself.
 */
package com.pelleza.link.redirect

import com.pelleza.ribs.Router

internal class LinkRedirectRouter(
  component: LinkRedirectRouterBuilder.RouterComponent,
  interactor: LinkRedirectInteractor
) : Router<LinkRedirectRouter, LinkRedirectRouterBuilder.RouterComponent, LinkRedirectInteractor>(component, interactor) {

  override fun getSelf(): LinkRedirectRouter = this
}
