/*
 * Root plugin that reports itself enabled and able to handle any features map. For each request it
 * returns a web view builder made from the root component.
 */
package com.pelleza.link.root

import com.pelleza.link.root.LinkRootBuilder.LinkRootComponentBase
import com.pelleza.link.root.LinkRootPlugins.LinkRootPlugin
import com.pelleza.linkwebview.LinkWebviewBuilder
import com.pelleza.ribs.RibFactory

internal class LinkWebViewPluginFactory(
    private val component: LinkRootComponentBase
) : LinkRootPlugin {

    override fun createFactory(
        dependency: Map<String, Any>
    ): RibFactory<*, *> = LinkWebviewBuilder(component)

    override fun isEnabled() = true

    override fun canHandle(dependency: Map<String, Any>) = true
}
