/*
 * Dagger factory that assembles the presenter, a LinkWebviewInteractor, from metadata, options,
 * the internal delegate and the autofill stream, passing them to the module's createInteractor.
 * The four providers are stored unresolved and read only inside get, so building the factory does
 * no work.
 */
package com.pelleza.linkwebview;

import com.pelleza.linkbase.internal.InternalDelegate;
import com.pelleza.linkbase.models.PlaidMetadata;
import com.pelleza.linkbase.models.PlaidOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewEventsFactory implements Factory<LinkWebviewInteractor> {

    public final LinkWebviewBuilder.LinkWebviewModule module;
    public final Provider<PlaidMetadata> metadataProvider;
    public final Provider<PlaidOptions> optionsProvider;
    public final Provider<InternalDelegate> internalProvider;
    public final Provider<AutofillStream> listenerProvider;

    public WebViewEventsFactory(LinkWebviewBuilder.LinkWebviewModule module,
            Provider<PlaidMetadata> metadataProvider,
            Provider<PlaidOptions> optionsProvider,
            Provider<InternalDelegate> internalProvider,
            Provider<AutofillStream> listenerProvider) {

        this.module = module;
        this.metadataProvider = metadataProvider;
        this.optionsProvider = optionsProvider;
        this.internalProvider = internalProvider;
        this.listenerProvider = listenerProvider;
    }

    /**
     * Java evaluates the arguments left to right: metadata, options, then internalProvider before
     * listenerProvider. Under the injector's wiring, resolving the internal delegate already
     * creates the stream, so the last call returns that cached instance rather than a second one.
     */
    @Override
    public LinkWebviewInteractor get() {

        return provideEvents(module, metadataProvider.get(), optionsProvider.get(),
                internalProvider.get(), listenerProvider.get());
    }

    public static WebViewEventsFactory create(LinkWebviewBuilder.LinkWebviewModule module,
            Provider<PlaidMetadata> metadataProvider, Provider<PlaidOptions> optionsProvider,
            Provider<InternalDelegate> internalProvider,
            Provider<AutofillStream> listenerProvider) {

        return new WebViewEventsFactory(module, metadataProvider, optionsProvider, internalProvider,
                listenerProvider);
    }

    @SuppressWarnings("ConstantConditions")
    public static LinkWebviewInteractor provideEvents(final LinkWebviewBuilder.LinkWebviewModule instance,
            PlaidMetadata metadata, PlaidOptions options,
            InternalDelegate internal, AutofillStream listener) {

        // A null from createInteractor throws a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.createInteractor(metadata, options, internal, listener),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
