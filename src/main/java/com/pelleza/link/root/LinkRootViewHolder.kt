/*
 * Presenter wrapping the root view for LinkRootInteractor.
 */
package com.pelleza.link.root

import com.pelleza.ribs.Presenter

internal class LinkRootViewHolder(
    view: LinkRootView
) : Presenter<LinkRootView>(view)
