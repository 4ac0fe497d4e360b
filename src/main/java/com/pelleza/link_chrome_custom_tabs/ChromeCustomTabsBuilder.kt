/*
 * Runs the Custom Tabs flow from a parent component. It creates a presenter, injects it through
 * ChromeTabsComponentImpl with dependencies that forward to the component, and opens the browser
 * at once. Each build() call therefore opens the page again.
 */
package com.pelleza.link_chrome_custom_tabs

import com.pelleza.analytics.AnalyticsTracker
import com.pelleza.link_chrome_custom_tabs.ChromeTabsInjection.ChromeTabsComponent
import com.pelleza.link_chrome_custom_tabs.ChromeTabsInjection.ChromeTabsModule
import com.pelleza.link_chrome_custom_tabs.event.ChannelEventWorkerManager
import com.pelleza.linkbase.LinkLauncher
import com.pelleza.linkbase.models.PlaidMetadata
import com.pelleza.linkbase.state.LinkStateProvider
import com.pelleza.ribs.RibFactory
import com.pelleza.ribs.Router
import com.pelleza.ribs.android.RibActivity

/**
 * Starts the Custom Tabs flow: the page runs in the browser, so there is no child router to
 * attach and build() returns null.
 */
internal class ChromeCustomTabsBuilder(private val component: Component) : RibFactory<Router<*, *, *>, ChromeCustomTabsBuilder.Component> {

    /**
     * Every dependency method below forwards to the matching getter when it is called, so the
     * component supplies its current values rather than copies made at build time.
     */
    interface Component {
        fun getActivity(): RibActivity<*, *>
        fun getLinkState(): LinkStateProvider
        fun getPlaidMetadata(): PlaidMetadata
        fun getAnalytics(): AnalyticsTracker<*>
        fun getCustomTabEvents(): ChannelEventWorkerManager
        fun getLinkBase(): LinkLauncher
    }

    /** What a parent RIB's component provides to this flow. */
    interface ParentComponent : Component

    /**
     * Injection has to finish before open(), because open reads the presenter's lateinit fields
     * and would throw UninitializedPropertyAccessException if they were unset.
     */
    override fun build(): Router<*, *, *>? {
        val presenter = ChromeTabsPresenter()
        // The module passed here is the one whose provider builds a LinkEventCache from an
        // activity.
        ChromeTabsComponentImpl.builder()
            .setModule(ChromeTabsModule())
            .setDependencies(object : ChromeTabsComponent {
                override fun activity() = component.getActivity()
                override fun channelEventWorkerManager() = component.getCustomTabEvents()
                override fun linkStateProvider() = component.getLinkState()
                override fun plaidMetadata() = component.getPlaidMetadata()
                override fun analyticsTracker() = component.getAnalytics()
                override fun linkLauncher() = component.getLinkBase()
            })
            .build()
            .inject(presenter)
        presenter.open()
        return null
    }
}
