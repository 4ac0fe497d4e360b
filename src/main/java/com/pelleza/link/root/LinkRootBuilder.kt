/*
 * Builds the link root screen. It creates an interactor, inflates the root view, and builds a
 * Dagger component from a module holding both plus the parent's dependencies. It then hands the
 * component, interactor, view and a plugin selector over that component to a new LinkRootRouter.
 * The component also acts as the parent dependency for the web view and Chrome custom tabs
 * builders, so those child screens draw their inputs from it.
 */
package com.pelleza.link.root

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelleza.analytics.AnalyticsTracker
import com.pelleza.features.FeatureManager
import com.pelleza.features.FeatureRelay
import com.pelleza.link.LinkResourceLayouts
import com.pelleza.link_chrome_custom_tabs.ChromeCustomTabsBuilder
import com.pelleza.link_chrome_custom_tabs.event.ChannelEventWorkerManager
import com.pelleza.linkbase.LinkLauncher
import com.pelleza.linkbase.data.LinkDataSource
import com.pelleza.linkbase.models.PlaidMetadata
import com.pelleza.linkbase.models.PlaidOptions
import com.pelleza.linkbase.rux.ReactiveMessageSource
import com.pelleza.linkbase.state.LinkStateListener
import com.pelleza.linkbase.state.LinkStateProvider
import com.pelleza.linkwebview.LinkWebviewBuilder
import com.pelleza.ribs.RibComponent
import com.pelleza.ribs.ViewBuilder
import com.pelleza.ribs.android.RibActivity
import dagger.Module
import dagger.Provides

internal class LinkRootBuilder(
    dependency: LinkRootDependencies
) : ViewBuilder<LinkRootRouter, LinkRootBuilder.LinkRootDependencies>(dependency) {

    /**
     * Each call makes a fresh interactor, view, component and plugin set, so nothing is shared
     * between builds. The view is inflated with attachToRoot false, leaving it for the router to
     * attach. The cast fails if the layout's root is not a LinkRootView.
     */
    override fun build(parentViewGroup: ViewGroup): LinkRootRouter {
        // Input Interactor
        val interactor = LinkRootInteractor()

        // View
        val view = LayoutInflater.from(getDependency().activity)
            .inflate(LinkResourceLayouts.link_root_view, parentViewGroup, false) as LinkRootView

        // Dagger
        val component = LinkRootComponent
            .builder()
            .setRoot(LinkRootModule(interactor, view))
            .setParent(getDependency())
            .build()

        val plugins = LinkRootPlugins(component)

        return LinkRootRouter(component, interactor, view, plugins)
    }

    /**
     * Supplied by the parent through setParent; because this interface is a component dependency,
     * Dagger can inject these properties, which is how linkStreams receives its
     * ReactiveMessageSource and FeatureRelay.
     */
    interface LinkRootDependencies {
        val stateProvider: LinkStateProvider
        val stateStore: LinkStateListener
        val dataRepository: LinkDataSource
        val analytics: AnalyticsTracker<*>
        val ruxCorrelationIdProvider: ReactiveMessageSource
        val plaidOptions: PlaidOptions
        val plaidMetadata: PlaidMetadata
        val activity: RibActivity<*, *>
        val linkStore: LinkLauncher
        val dynamicFeatures: FeatureRelay
        val featureSet: FeatureManager
        val customTabsEvents: ChannelEventWorkerManager
    }

    @dagger.Component(
        modules = [LinkRootModule::class],
        dependencies = [LinkRootDependencies::class]
    )
    /**
     * Dagger generates LinkRootComponent from this declaration; it must satisfy both child
     * builders' dependency interfaces, so anything they require has to be reachable from the
     * module or LinkRootDependencies.
     */
    abstract class LinkRootComponentBase :
        RibComponent<LinkRootRouter, LinkRootComponentBase, LinkRootInteractor, LinkRootViewHolder, LinkRootView>,
        LinkWebviewBuilder.LinkWebviewDependency,
        ChromeCustomTabsBuilder.ParentComponent

    @Module
    class LinkRootModule(
        interactor: LinkRootInteractor,
        private val view: LinkRootView
    ) {

        /**
         * Unscoped, so each request wraps the same view in a new LinkRootViewHolder.
         */
        @Provides
        fun providesViewHolder(): LinkRootViewHolder {
            return LinkRootViewHolder(view)
        }

        /**
         * Unscoped provider: each request gets a new LinkConfigurationStream.
         */
        @Provides
        fun linkStreams(
            ruxCorrelationIdProvider: ReactiveMessageSource,
            dynamicFeatures: FeatureRelay
        ): LinkConfigurationStream {
            return LinkConfigurationStream(ruxCorrelationIdProvider, dynamicFeatures)
        }
    }
}
