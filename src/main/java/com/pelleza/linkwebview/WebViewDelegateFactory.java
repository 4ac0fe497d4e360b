/*
 * Dagger factory that creates an AutofillStream from the module alone. It takes no other inputs,
 * so it is the root of the webview graph.
 */
package com.pelleza.linkwebview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewDelegateFactory implements Factory<AutofillStream> {

    public final LinkWebviewBuilder.LinkWebviewModule module;

    public WebViewDelegateFactory(LinkWebviewBuilder.LinkWebviewModule module) {

        this.module = module;
    }

    @Override
    public AutofillStream get() {

        return provideDelegate(module);
    }

    public static WebViewDelegateFactory create(LinkWebviewBuilder.LinkWebviewModule module) {

        return new WebViewDelegateFactory(module);
    }

    @SuppressWarnings("ConstantConditions")
    public static AutofillStream provideDelegate(final LinkWebviewBuilder.LinkWebviewModule instance) {

        // A null from createAutofillStream throws here. Each get builds a new stream unless a
        // caching provider wraps this factory.
        return Preconditions.checkNotNull(instance.createAutofillStream(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
