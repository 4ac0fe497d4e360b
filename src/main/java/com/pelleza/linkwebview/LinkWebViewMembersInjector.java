/*
 * Static setters that write straight into a LinkWebViewRibInteractor's fields. They do no null
 * checks, relying on callers such as the injector to validate first. Each call replaces whatever
 * value was already stored.
 */
package com.pelleza.linkwebview;

import com.pelleza.analytics.AnalyticsTracker;
import com.pelleza.features.FeatureManager;
import com.pelleza.linkbase.state.LinkStateProvider;
import com.pelleza.ribs.android.RibActivity;

public final class LinkWebViewMembersInjector {

    public static void injectActivity(final LinkWebViewRibInteractor instance,
            final RibActivity<?, ?> activity) {

        instance.activity = activity;
    }

    public static void injectConfigurationStream(final LinkWebViewRibInteractor instance,
            final LinkStateProvider configurationStream) {

        instance.configurationStream = configurationStream;
    }

    /**
     * The wildcard lets a tracker of any type argument be stored.
     */
    public static void injectAnalytics(final LinkWebViewRibInteractor instance,
            final AnalyticsTracker<?> analytics) {

        instance.plaidAnalytics = analytics;
    }

    public static void injectFeatures(final LinkWebViewRibInteractor instance,
            final FeatureManager featureManager) {

        instance.featureManager = featureManager;
    }
}
