/*
 * Declares the contracts around the Custom Tabs presenter. ChromeTabsComponent is what a parent
 * supplies. ChromeTabsComponentApi is the shape of the component that injects a
 * ChromeTabsPresenter and hands out the activity and the launcher. ChromeTabsModule provides a
 * LinkEventCache. The outer class only groups them.
 */
package com.pelleza.link_chrome_custom_tabs;

import com.pelleza.analytics.AnalyticsTracker;
import com.pelleza.link_chrome_custom_tabs.event.ChannelEventWorkerManager;
import com.pelleza.link_chrome_custom_tabs.event.LinkEventCache;
import com.pelleza.linkbase.LinkLauncher;
import com.pelleza.linkbase.models.PlaidMetadata;
import com.pelleza.linkbase.state.LinkStateProvider;
import com.pelleza.ribs.android.RibActivity;

/**
 * The dependency types of the Custom Tabs flow.
 */
public final class ChromeTabsInjection {

    /** What the parent graph gives the flow. */
    public interface ChromeTabsComponent {
        RibActivity<?, ?> activity();

        ChannelEventWorkerManager channelEventWorkerManager();

        LinkStateProvider linkStateProvider();

        PlaidMetadata plaidMetadata();

        AnalyticsTracker<?> analyticsTracker();

        LinkLauncher linkLauncher();
    }

    /** The flow's component: it injects the presenter. */
    public abstract static class ChromeTabsComponentApi {
        public abstract RibActivity<?, ?> getActivity();

        public abstract void inject(ChromeTabsPresenter presenter);

        public abstract LinkLauncher getLinkLauncher();
    }

    /** Provides the last-event cache of the hosting activity. */
    public static class ChromeTabsModule {
        /**
         * Returns a new LinkEventCache bound to the given activity on every call, so caches are
         * not shared between activities.
         */
        public LinkEventCache provideLinkEventCache(RibActivity<?, ?> activity) {
            return new LinkEventCache(activity);
        }
    }
}
