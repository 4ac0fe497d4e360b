/*
 * Builds the dependency graph for LinkActivity. When asked, this fragment creates a
 * LinkFragmentComponent through LinkGraph, from the hosting activity wrapped in RibActivityHolder
 * and from the Plaid app component. LinkActivity then reads that component for analytics and for
 * building the root router. LinkDependencies lists the services that the component makes available
 * to the Link screens.
 */
package com.pelleza.link

import com.pelleza.analytics.AnalyticsTracker
import com.pelleza.features.FeatureManager
import com.pelleza.features.FeatureRelay
import com.pelleza.link.root.LinkRootBuilder
import com.pelleza.link_chrome_custom_tabs.event.ChannelEventWorkerManager
import com.pelleza.linkbase.data.LinkDataSource
import com.pelleza.linkbase.LinkLauncher
import com.pelleza.linkbase.models.PlaidMetadata
import com.pelleza.linkbase.models.PlaidOptions
import com.pelleza.linkbase.rux.ReactiveMessageSource
import com.pelleza.linkbase.state.LinkStateListener
import com.pelleza.linkbase.state.LinkStateProvider
import com.pelleza.ribs.android.DependencyComponent
import com.pelleza.ribs.android.DependencyFragment
import com.pelleza.ribs.android.RibActivity

/**
 * The Link Dependency Fragment.
 */
internal class LinkDependencyFragment : DependencyFragment<LinkDependencyFragment, LinkDependencyFragment.LinkFragmentComponent>() {

    /**
     * Convenience class for passing [RibActivity] into a component.
     */
    class RibActivityHolder(val ribActivity: RibActivity<*, *>)

    /**
     * Abstract down the components capabilities.
     */
    interface LinkDependencies {
        val stateStore: LinkStateProvider
        val analytics: AnalyticsTracker<*>
        val metadata: PlaidMetadata
        val featureManager: FeatureManager
        val customTabsEvents: ChannelEventWorkerManager
        val options: PlaidOptions
        val linkBase: LinkLauncher
        val dataStore: LinkDataSource
        val rux: ReactiveMessageSource
        val stateManager: LinkStateListener
        val featureRelay: FeatureRelay
    }

    /**
     * Component for [LinkDependencyFragment].
     */
    abstract class LinkFragmentComponent : DependencyComponent<LinkFragmentComponent, LinkDependencyFragment>, LinkRootBuilder.LinkRootDependencies

    /**
     * This receives the activity that hosts this fragment. Wrapping it in RibActivityHolder lets
     * the graph take it as one typed input.
     */
    override fun createComponent(ribActivity: RibActivity<*, *>): LinkFragmentComponent {
        // The graph combines the activity with the app-wide Plaid component, so Link dependencies
        // can draw on services from both.
        return LinkGraph.builder()
            .ribActivityHolder(RibActivityHolder(ribActivity))
            .plaidComponent(Plaid.instance.component)
            .build()
    }
}
