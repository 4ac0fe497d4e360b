/*
 * Acts as the root layer's dependency source and injector. Most getters forward one value from the
 * root dependencies and reject null with a NullPointerException. getRootRouter also combines two
 * of those values with the root module to build a configuration stream. injectLinkRootInteractor
 * fills the interactor's presenter from the module and its other fields from the root
 * dependencies, and finishes with a stream from getRootRouter. Builder needs both the module and
 * the root dependencies before it constructs.
 */
package com.pelleza.link.root;

import com.pelleza.analytics.AnalyticsTracker;
import com.pelleza.features.FeatureManager;
import com.pelleza.features.FeatureRelay;
import com.pelleza.link_chrome_custom_tabs.event.ChannelEventWorkerManager;
import com.pelleza.linkbase.LinkLauncher;
import com.pelleza.linkbase.data.LinkDataSource;
import com.pelleza.linkbase.models.PlaidMetadata;
import com.pelleza.linkbase.models.PlaidOptions;
import com.pelleza.linkbase.rux.ReactiveMessageSource;
import com.pelleza.linkbase.state.LinkStateListener;
import com.pelleza.linkbase.state.LinkStateProvider;
import com.pelleza.ribs.PresenterInjector;
import com.pelleza.ribs.android.RibActivity;
import dagger.internal.Preconditions;

/**
 * Component that exposes the root dependencies and injects the root interactor.
 */
public final class LinkRootComponent extends LinkRootBuilder.LinkRootComponentBase {
    public LinkRootComponent(LinkRootBuilder.LinkRootModule parentDependencies, LinkRootBuilder.LinkRootDependencies rootDependencies) {
        this.rootDependencies = rootDependencies;
        this.parentDependencies = parentDependencies;
    }

    /**
     * Discards the returned interactor, because all the work happens through side effects on the
     * argument.
     */
    @Override
    public void inject(LinkRootInteractor interactor) {
        injectLinkRootInteractor(interactor);
    }

    /**
     * Both setRoot and setParent must be called before build(); each rejects null as soon as it is
     * passed.
     */
    public static final class Builder {
        public LinkRootBuilder.LinkRootModule parentDependencies;
        public LinkRootBuilder.LinkRootDependencies rootDependencies;

        /**
         * Despite its name, this setter stores the LinkRootModule, which ends up in the
         * component's parentDependencies field and feeds the presenter and the root router.
         */
        public Builder setRoot(LinkRootBuilder.LinkRootModule parentDependencies) {
            Preconditions.checkNotNull(parentDependencies);
            this.parentDependencies = parentDependencies;
            return this;
        }

        public Builder() {}

        /**
         * Set the parent dependencies from the above RIBs layer.
         */
        public Builder setParent(LinkRootBuilder.LinkRootDependencies rootDependencies) {
            // Stores the LinkRootDependencies, which back every overridden getter and every
            // injected interactor field except the presenter.
            Preconditions.checkNotNull(rootDependencies);
            this.rootDependencies = rootDependencies;
            return this;
        }

        public LinkRootBuilder.LinkRootComponentBase build() {
            // Throws IllegalStateException naming the missing type; the module from setRoot is
            // checked first, then the dependencies from setParent.
            Preconditions.checkBuilderRequirement(parentDependencies, LinkRootBuilder.LinkRootModule.class);
            Preconditions.checkBuilderRequirement(rootDependencies, LinkRootBuilder.LinkRootDependencies.class);
            return new LinkRootComponent(parentDependencies, rootDependencies);
        }
    }

    /**
     * Both fields are final and set once in the constructor, so a built component always reads
     * from the same two sources.
     */
    public final LinkRootBuilder.LinkRootDependencies rootDependencies;
    public final LinkRootBuilder.LinkRootModule parentDependencies;

    public static LinkRootComponent.Builder builder() {
        return new Builder();
    }

    @Override
    public RibActivity<?,?> getActivity() {
        // Forwards the activity from the root dependencies; injection repeats this lookup rather
        // than sharing the result.
        RibActivity<?, ?> activity = rootDependencies.getActivity();
        Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable component method");
        return activity;
    }

    @Override
    public FeatureManager getFeatures() {
        // Maps getFeatures onto the dependencies' getFeatureSet, with the same null rule as the
        // other getters.
        FeatureManager featureSet = rootDependencies.getFeatureSet();
        Preconditions.checkNotNull(featureSet, "Cannot return null from a non-@Nullable component method");
        return featureSet;
    }

    @Override
    public PlaidMetadata getPlaidMetadata() {
        PlaidMetadata plaidMetadata = rootDependencies.getPlaidMetadata();
        Preconditions.checkNotNull(plaidMetadata, "Cannot return null from a non-@Nullable component method");
        return plaidMetadata;
    }

    @Override
    public PlaidOptions getPlaidOptions() {
        PlaidOptions plaidOptions = rootDependencies.getPlaidOptions();
        Preconditions.checkNotNull(plaidOptions, "Cannot return null from a non-@Nullable component method");
        return plaidOptions;
    }

    @Override
    public AnalyticsTracker<?> getAnalytics() {
        AnalyticsTracker<?> analytics = rootDependencies.getAnalytics();
        Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable component method");
        return analytics;
    }

    @Override
    public LinkStateProvider getLinkState() {
        // Reads getStateProvider, while injection reads getStateStore for the interactor's
        // listener, so these are two separate lookups.
        LinkStateProvider stateProvider = rootDependencies.getStateProvider();
        Preconditions.checkNotNull(stateProvider, "Cannot return null from a non-@Nullable component method");
        return stateProvider;
    }

    @Override
    public ChannelEventWorkerManager getCustomTabEvents() {
        ChannelEventWorkerManager customTabsEvents = rootDependencies.getCustomTabsEvents();
        Preconditions.checkNotNull(customTabsEvents, "Cannot return null from a non-@Nullable component method");
        return customTabsEvents;
    }

    @Override
    public LinkLauncher getLinkBase() {
        // The launcher comes from the dependencies' getLinkStore.
        LinkLauncher linkStore = rootDependencies.getLinkStore();
        Preconditions.checkNotNull(linkStore, "Cannot return null from a non-@Nullable component method");
        return linkStore;
    }

    public final LinkConfigurationStream getRootRouter() {
        // Nothing is cached: each call goes through RootRouterFactory to the module again, after
        // both inputs pass their null checks.
        LinkRootBuilder.LinkRootModule module = parentDependencies;
        // The message source is checked before the dynamic features, so if both are null the
        // message source is the one reported.
        ReactiveMessageSource ruxSource = rootDependencies.getRuxCorrelationIdProvider();
        Preconditions.checkNotNull(ruxSource, "Cannot return null from a non-@Nullable component method");
        FeatureRelay dynamicFeatures = rootDependencies.getDynamicFeatures();
        Preconditions.checkNotNull(dynamicFeatures, "Cannot return null from a non-@Nullable component method");
        return RootRouterFactory.provideRootRouter(module, ruxSource, dynamicFeatures);
    }

    public final LinkRootInteractor injectLinkRootInteractor(LinkRootInteractor interactor) {
        // The presenter comes from the module via RootPresenterFactory and is set through
        // PresenterInjector before any other field. A null from the module therefore throws before
        // anything is assigned.
        PresenterInjector.setPresenter(interactor, RootPresenterFactory.provideInteractor(parentDependencies));
        RibActivity<?, ?> activity = rootDependencies.getActivity();
        Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable component method");
        LinkRootFieldSetter.setActivity(interactor, activity);
        // Each field follows fetch, null-check, assign; a null midway throws NullPointerException
        // and leaves the fields assigned so far in place.
        LinkStateListener stateStore = rootDependencies.getStateStore();
        Preconditions.checkNotNull(stateStore, "Cannot return null from a non-@Nullable component method");
        LinkRootFieldSetter.setConfigurationListener(interactor, stateStore);
        LinkDataSource dataRepository = rootDependencies.getDataRepository();
        Preconditions.checkNotNull(dataRepository, "Cannot return null from a non-@Nullable component method");
        LinkRootFieldSetter.setData(interactor, dataRepository);
        FeatureManager featureSet = rootDependencies.getFeatureSet();
        Preconditions.checkNotNull(featureSet, "Cannot return null from a non-@Nullable component method");
        LinkRootFieldSetter.setFeatures(interactor, featureSet);
        PlaidMetadata plaidMetadata = rootDependencies.getPlaidMetadata();
        Preconditions.checkNotNull(plaidMetadata, "Cannot return null from a non-@Nullable component method");
        LinkRootFieldSetter.setMetadata(interactor, plaidMetadata);
        AnalyticsTracker<?> analytics = rootDependencies.getAnalytics();
        Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable component method");
        LinkRootFieldSetter.setAnalytics(interactor, analytics);
        // This step runs last, so any null or failure inside getRootRouter leaves all the earlier
        // fields injected.
        LinkRootFieldSetter.setLinkConfigStateReducer(interactor, getRootRouter());
        // Returns the same interactor it was given.
        return interactor;
    }
}
