/*
 * Adapts the process-wide dependencies and one activity holder into the component that a
 * LinkDependencyFragment asks for. Every property is a getter that reads the parent or the holder
 * on each access, so nothing is cached here and each value follows whatever those objects return
 * at that moment. The Builder must be given both inputs before build().
 */
package com.pelleza.link

import com.pelleza.ribs.android.RibActivity

/** Builds the component of one LinkActivity from the Plaid graph and the activity. */
internal class LinkGraph private constructor(
    private val holder: LinkDependencyFragment.RibActivityHolder,
    private val parent: LinkDependencyFragment.LinkDependencies
) : LinkDependencyFragment.LinkFragmentComponent() {

    override val stateProvider get() = parent.stateStore
    override val stateStore get() = parent.stateManager
    override val dataRepository get() = parent.dataStore
    override val analytics get() = parent.analytics
    override val ruxCorrelationIdProvider get() = parent.rux
    override val plaidOptions get() = parent.options
    override val plaidMetadata get() = parent.metadata
    /**
     * This is the only value taken from the holder; every other property reads the parent.
     */
    override val activity: RibActivity<*, *> get() = holder.ribActivity
    override val linkStore get() = parent.linkBase
    override val dynamicFeatures get() = parent.featureRelay
    override val featureSet get() = parent.featureManager
    override val customTabsEvents get() = parent.customTabsEvents

    // The fragment has no injected fields.
    override fun inject(fragment: LinkDependencyFragment) {}

    /**
     * Both fields stay null until their setter runs. Each setter returns the same Builder for
     * chaining, and calling a setter twice keeps the later value.
     */
    class Builder {
        private var holder: LinkDependencyFragment.RibActivityHolder? = null
        private var parent: LinkDependencyFragment.LinkDependencies? = null

        fun ribActivityHolder(holder: LinkDependencyFragment.RibActivityHolder) = apply { this.holder = holder }

        fun plaidComponent(parent: LinkDependencyFragment.LinkDependencies) = apply { this.parent = parent }

        /**
         * If either input was never set, checkNotNull throws IllegalStateException with a message
         * that names the setter, and no graph is built.
         */
        fun build(): LinkDependencyFragment.LinkFragmentComponent =
            LinkGraph(checkNotNull(holder) { "ribActivityHolder not set" }, checkNotNull(parent) { "plaidComponent not set" })
    }

    companion object {
        /**
         * Each call returns a fresh Builder, so two callers never share half-set state.
         */
        fun builder() = Builder()
    }
}
