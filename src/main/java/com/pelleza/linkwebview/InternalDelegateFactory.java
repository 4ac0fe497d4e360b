/*
 * Dagger factory that builds an InternalDelegate by passing the module an autofill handler through
 * createLinkUrlParser.
 */
package com.pelleza.linkwebview;

import com.pelleza.linkbase.internal.InternalDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InternalDelegateFactory implements Factory<InternalDelegate> {

    public final LinkWebviewBuilder.LinkWebviewModule module;
    public final Provider<AutofillHandler> delegateProvider;

    public InternalDelegateFactory(LinkWebviewBuilder.LinkWebviewModule module,
            Provider<AutofillHandler> delegateProvider) {

        this.module = module;
        this.delegateProvider = delegateProvider;
    }

    /**
     * Takes a handler from delegateProvider on every call and caches nothing itself. Reuse comes
     * only from the provider passed in, which the injector wraps in DoubleCheck.
     */
    @Override
    public InternalDelegate get() {

        return provideInternal(module, delegateProvider.get());
    }

    public static InternalDelegateFactory create(LinkWebviewBuilder.LinkWebviewModule module,
            Provider<AutofillHandler> delegateProvider) {

        return new InternalDelegateFactory(module, delegateProvider);
    }

    @SuppressWarnings("ConstantConditions")
    public static InternalDelegate provideInternal(
            final LinkWebviewBuilder.LinkWebviewModule instance,
            final AutofillHandler autofiller) {

        // If the module returns null, this throws a NullPointerException with the message below
        // instead of handing out an unusable delegate.
        return Preconditions.checkNotNull(instance.createLinkUrlParser(autofiller),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
