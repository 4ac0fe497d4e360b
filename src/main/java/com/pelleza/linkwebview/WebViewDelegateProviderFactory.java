/*
 * Dagger factory that builds an AutofillHandler by passing an AutofillStream from listenerProvider
 * to the module's createAutofiller.
 */
package com.pelleza.linkwebview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewDelegateProviderFactory implements Factory<AutofillHandler> {

    public final LinkWebviewBuilder.LinkWebviewModule module;
    public final Provider<AutofillStream> listenerProvider;

    public WebViewDelegateProviderFactory(LinkWebviewBuilder.LinkWebviewModule module,
            Provider<AutofillStream> listenerProvider) {

        this.module = module;
        this.listenerProvider = listenerProvider;
    }

    /**
     * The stream is read when get is called, not when the factory is built, so create works before
     * any stream exists. Under the injector's DoubleCheck wiring, the handler gets the same stream
     * the presenter later receives.
     */
    @Override
    public AutofillHandler get() {

        return provideAutofiller(module, listenerProvider.get());
    }

    public static WebViewDelegateProviderFactory create(LinkWebviewBuilder.LinkWebviewModule module,
            Provider<AutofillStream> listenerProvider) {

        return new WebViewDelegateProviderFactory(module, listenerProvider);
    }

    @SuppressWarnings("ConstantConditions")
    public static AutofillHandler provideAutofiller(final LinkWebviewBuilder.LinkWebviewModule instance,
            final AutofillStream listener) {

        // A null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.createAutofiller(listener),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
