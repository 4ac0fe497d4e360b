/*
 * Picks a child Builder for a dependency map from two plugins, Chrome custom tabs then web view,
 * both built on the same root component.
 */
package com.pelleza.link.root

import com.pelleza.plugins.FactorySelector
import com.pelleza.plugins.PluginFactory
import com.pelleza.link.root.Builder

internal class LinkRootPlugins(
    component: LinkRootBuilder.LinkRootComponentBase
) : FactorySelector<Map<String, Any>, Builder<*, *>, LinkRootPlugins.LinkRootPlugin>(
    listOf(
        ChromeCustomTabsPlugin(component),
        LinkWebViewPluginFactory(component)
    )
) {
    interface LinkRootPlugin : PluginFactory<Map<String, Any>, Builder<*, *>>
}
