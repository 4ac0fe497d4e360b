/*
 * Builds the root configuration stream by asking the module to combine the message source and the
 * feature relay, and throws NullPointerException if the module returns null.
 * LinkRootComponent.getRootRouter calls it only after checking both inputs.
 */
package com.pelleza.link.root;

import com.pelleza.features.FeatureRelay;
import com.pelleza.linkbase.rux.ReactiveMessageSource;
import dagger.internal.Preconditions;

public final class RootRouterFactory {
  public static LinkConfigurationStream provideRootRouter(LinkRootBuilder.LinkRootModule module,
      ReactiveMessageSource ruxSource, FeatureRelay dynamicFeatures) {
    LinkConfigurationStream configurationStream = module.linkStreams(ruxSource, dynamicFeatures);
    Preconditions.checkNotNull(configurationStream,
        "Cannot return null from a non-@Nullable @Provides method");
    return configurationStream;
  }
}
