/*
 * Starts and flushes the measurement tracker through two static calls that share one MeasureKit.
 * a(Context, List) builds the network stack (HTTP client from NetworkConfig, service factory,
 * tracking service), puts a preferences provider and a tracking client into the builder, builds
 * the kit and initializes it. a() then flushes that same kit, so it only has an effect after
 * a(Context, List) has run.
 */
package com.belrorix.appadskit.injection;

import android.content.Context;

import com.belrorix.appadskit.client.DefaultTrackingClient;
import com.belrorix.appadskit.client.MeasureApi;
import com.belrorix.appadskit.external.EventBuilderFactory;
import com.belrorix.appadskit.external.EventBuilderSetters;
import com.belrorix.appadskit.external.MeasureKit;
import com.belrorix.appadskit.external.e;
import com.belrorix.appadskit.factory.DefaultRequestFactory;
import com.belrorix.appadskit.network.NetworkConfig;
import com.belrorix.appadskit.provider.ComponentProvider;
import com.belrorix.appadskit.provider.c;

import java.util.List;

/**
 * The tracker's entry point: wires MeasureKit from NetworkModule and the providers, then runs its
 * initialize (a(Context, List)) and flush (a()).
 */
public final class d {
    /**
     * Set only by a(Context, List); a second call replaces it, and a() then flushes only the newer
     * kit.
     */
    private static MeasureKit measureKit;

    /**
     * Stores the app ids (UUID text), then tracks APP_INSTALL on the first run and APP_OPEN on
     * every start.
     */
    public static void a(Context context, List<String> appIds) {
        NetworkModule module = new NetworkModule();
        MeasureApi service = module.provideTrackingService(
                module.provideServiceFactory(module.provideHttpClient(new NetworkConfig())));
        e builder = EventBuilderFactory.create();
        EventBuilderSetters.setProvider(builder, new c(context));
        EventBuilderSetters.setClient(builder, new DefaultTrackingClient(service,
                new DefaultRequestFactory(), new ComponentProvider(context), context));
        measureKit = builder.build();
        measureKit.initialize(appIds);
    }

    /**
     * Drops the requests still in flight; nothing to do when the tracker was never started.
     */
    public static void a() {
        if (measureKit != null) {
            measureKit.flush();
        }
    }
}
