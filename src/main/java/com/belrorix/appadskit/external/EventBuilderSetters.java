/*
 * Static helpers that write a provider into field a, or an AdRequestClient into field b_3, of the
 * given e builder. There is no check on either argument.
 */
package com.belrorix.appadskit.external;

import com.belrorix.appadskit.client.AdRequestClient;

public final class EventBuilderSetters {
    public static void setProvider(e builder, com.belrorix.appadskit.provider.c provider) {
        builder.a = provider;
    }

    public static void setClient(e builder, AdRequestClient client) {
        builder.b_3 = client;
    }
}
