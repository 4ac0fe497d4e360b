/*
 * Always-enabled plugin that reports it can handle no dependency map, and when asked builds a
 * ChromeCustomTabsBuilder from the root component, ignoring the map it is given.
 */
package com.pelleza.link.root

import com.pelleza.link_chrome_custom_tabs.ChromeCustomTabsBuilder
import com.pelleza.link.root.Builder

internal class ChromeCustomTabsPlugin(
    private val component: LinkRootBuilder.LinkRootComponentBase
) : LinkRootPlugins.LinkRootPlugin {
    override fun isEnabled(): Boolean {
        return true
    }
    override fun createFactory(dependency: Map<String, Any>): Builder<*, *> {
        return ChromeCustomTabsBuilder(component)
    }
    override fun canHandle(dependency: Map<String, Any>): Boolean {
        return false
    }
}
