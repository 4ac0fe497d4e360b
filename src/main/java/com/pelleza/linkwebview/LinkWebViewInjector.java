/*
 * Dagger component that wires the webview screen's objects from a module and an outside
 * dependency, then fills the fields of a LinkWebViewRibInteractor. The Builder collects both
 * inputs, and the constructor runs initialize to chain the providers. Injection then pulls a
 * cached presenter plus four values read fresh from the dependency. The autofill stream, autofill
 * handler, internal delegate and presenter are each created on first request and reused for this
 * component's lifetime.
 */
package com.pelleza.linkwebview;

import com.pelleza.linkbase.internal.InternalDelegate;
import com.pelleza.linkbase.models.PlaidMetadata;
import com.pelleza.linkbase.models.PlaidOptions;
import com.pelleza.ribs.InteractorMembersInjector;
import com.pelleza.ribs.android.RibActivity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LinkWebViewInjector extends LinkWebviewBuilder.LinkWebviewBuilderFactory {

    /**
     * Kept after construction because injection and getActivity read their values from it on every
     * call instead of caching them.
     */
    public final LinkWebviewBuilder.LinkWebviewDependency component;

    /**
     * Set only by initialize, which the constructor calls, so they are filled before any inject
     * call.
     */
    public Provider<PlaidMetadata> metadataProvider;
    public Provider<PlaidOptions> optionsProvider;
    public Provider<InternalDelegate> internalProvider;
    public Provider<LinkWebviewInteractor> eventsProvider;
    public Provider<AutofillStream> listenerProvider;
    public Provider<AutofillHandler> delegateProvider;

    public static Builder builder() {

        return new Builder();
    }

    /**
     * Delegates to injectLinkWebViewInteractor and discards the instance it returns.
     */
    @Override
    public void inject(final LinkWebViewRibInteractor linkWebViewInteractor) {

        injectLinkWebViewInteractor(linkWebViewInteractor);
    }

    public static final class Builder {

        public LinkWebviewBuilder.LinkWebviewModule module;
        public LinkWebviewBuilder.LinkWebviewDependency component;

        public Builder() {
        }

        public Builder module(LinkWebviewBuilder.LinkWebviewModule module) {

            // checkNotNull throws a NullPointerException on a null argument, so a null never
            // reaches build. The component setter below works the same way.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder component(LinkWebviewBuilder.LinkWebviewDependency component) {

            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public LinkWebviewBuilder.LinkWebviewBuilderFactory build() {

            // Each check throws IllegalStateException if its setter was never called, so both
            // inputs are required.
            Preconditions.checkBuilderRequirement(module, LinkWebviewBuilder.LinkWebviewModule.class);
            Preconditions.checkBuilderRequirement(component,
                    LinkWebviewBuilder.LinkWebviewDependency.class);
            return new LinkWebViewInjector(module, component);
        }
    }

    public LinkWebViewInjector(final LinkWebviewBuilder.LinkWebviewModule module,
            final LinkWebviewBuilder.LinkWebviewDependency component) {

        this.component = component;
        initialize(module, component);
    }

    /**
     * Each provider is built only from the ones above it, so this order is required.
     * listenerProvider must come before delegateProvider, that before internalProvider, and
     * eventsProvider needs all of them.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final LinkWebviewBuilder.LinkWebviewModule module,
            final LinkWebviewBuilder.LinkWebviewDependency component) {

        // Not wrapped in DoubleCheck, so each get asks the dependency again and null-checks the
        // result.
        this.metadataProvider = new MetadataProvider(component);
        this.optionsProvider = new OptionsProvider(component);
        // DoubleCheck creates one instance under a lock and then caches it, so the handler and the
        // presenter share a single AutofillStream.
        this.listenerProvider = dagger.internal.DoubleCheck.provider(
                WebViewDelegateFactory.create(module));
        this.delegateProvider = dagger.internal.DoubleCheck.provider(
                WebViewDelegateProviderFactory.create(module, listenerProvider));
        this.internalProvider = dagger.internal.DoubleCheck.provider(
                InternalDelegateFactory.create(module, delegateProvider));
        // The first get builds metadata, then options, then the internal delegate, which creates
        // the handler and the stream. It then reuses the cached stream. Later calls return the
        // same presenter without calling the module.
        this.eventsProvider = dagger.internal.DoubleCheck.provider(
                WebViewEventsFactory.create(module, metadataProvider, optionsProvider,
                        internalProvider, listenerProvider));
    }

    public final LinkWebViewRibInteractor injectLinkWebViewInteractor(
            final LinkWebViewRibInteractor instance) {

        // eventsProvider is cached, so every interactor injected by one component receives the
        // same presenter.
        InteractorMembersInjector.injectPresenter(instance, eventsProvider.get());
        // A null from the dependency throws before this field is set. The presenter stays
        // assigned, and the fields after it are left untouched.
        LinkWebViewMembersInjector.injectActivity(instance,
                Preconditions.checkNotNull(component.getActivity(),
                        "Cannot return null from a non-@Nullable component method"));
        LinkWebViewMembersInjector.injectConfigurationStream(instance,
                Preconditions.checkNotNull(component.getLinkState(),
                        "Cannot return null from a non-@Nullable component method"));
        LinkWebViewMembersInjector.injectAnalytics(instance,
                Preconditions.checkNotNull(component.getAnalytics(),
                        "Cannot return null from a non-@Nullable component method"));
        LinkWebViewMembersInjector.injectFeatures(instance,
                Preconditions.checkNotNull(component.getFeatures(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Reads the activity from the dependency on each call and throws a NullPointerException if it
     * is null.
     */
    @Override
    public RibActivity<?, ?> getActivity() {
        return Preconditions.checkNotNull(component.getActivity(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Adapts the dependency's metadata accessor to a Provider without caching; OptionsProvider
     * below does the same for options.
     */
    public static class MetadataProvider implements Provider<PlaidMetadata> {

        public final LinkWebviewBuilder.LinkWebviewDependency component;

        public MetadataProvider(final LinkWebviewBuilder.LinkWebviewDependency component) {

            this.component = component;
        }

        @Override
        @SuppressWarnings("ConstantConditions")
        public PlaidMetadata get() {

            return Preconditions.checkNotNull(component.getPlaidMetadata(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class OptionsProvider implements Provider<PlaidOptions> {

        public final LinkWebviewBuilder.LinkWebviewDependency component;

        public OptionsProvider(LinkWebviewBuilder.LinkWebviewDependency component) {

            this.component = component;
        }

        @Override
        @SuppressWarnings("ConstantConditions")
        public PlaidOptions get() {

            return Preconditions.checkNotNull(component.getPlaidOptions(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
