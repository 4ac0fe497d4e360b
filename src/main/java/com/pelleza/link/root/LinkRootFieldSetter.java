/*
 * Static helpers that each assign one dependency directly onto a LinkRootInteractor field, which
 * requires those fields to be visible within this package. They perform no null checks, so
 * LinkRootComponent validates every value first. Method names don't always match the fields:
 * setData fills dataProvider, setFeatures fills featureManager, and setLinkConfigStateReducer
 * stores a LinkConfigurationStream.
 */
package com.pelleza.link.root;

import com.pelleza.analytics.AnalyticsTracker;
import com.pelleza.features.FeatureManager;
import com.pelleza.linkbase.data.LinkDataSource;
import com.pelleza.linkbase.models.PlaidMetadata;
import com.pelleza.linkbase.state.LinkStateListener;
import com.pelleza.ribs.android.RibActivity;

public final class LinkRootFieldSetter {

    public static void setActivity(LinkRootInteractor instance,
                                   RibActivity<?, ?> activity) {
        instance.activity = activity;
    }

    public static void setConfigurationListener(LinkRootInteractor instance,
                                                LinkStateListener configurationListener) {
        // The listener reaches the interactor as configurationListener, although LinkRootComponent
        // obtains it from getStateStore.
        instance.configurationListener = configurationListener;
    }

    public static void setData(LinkRootInteractor instance,
                               LinkDataSource dataRepository) {
        instance.dataProvider = dataRepository;
    }

    public static void setFeatures(LinkRootInteractor instance,
                                   FeatureManager featureSet) {
        instance.featureManager = featureSet;
    }

    public static void setMetadata(LinkRootInteractor instance,
                                   PlaidMetadata plaidMetadata) {
        instance.plaidMetadata = plaidMetadata;
    }

    public static void setAnalytics(LinkRootInteractor instance,
                                    AnalyticsTracker<?> analytics) {
        // The tracker lands in the interactor's analytics field, whose name differs from this
        // parameter.
        instance.plaidAnalytics = analytics;
    }

    public static void setLinkConfigStateReducer(LinkRootInteractor instance,
                                                 LinkConfigurationStream linkConfigurationStream) {
        instance.linkConfigStateReducer = linkConfigurationStream;
    }
}
