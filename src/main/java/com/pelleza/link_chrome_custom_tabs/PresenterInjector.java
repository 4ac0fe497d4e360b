/*
 * Assigns dependencies onto a ChromeTabsPresenter, one static setter per field, which
 * ChromeTabsComponentImpl.injectPresenter calls in turn.
 */
package com.pelleza.link_chrome_custom_tabs;

import com.pelleza.analytics.AnalyticsTracker;
import com.pelleza.link_chrome_custom_tabs.event.ChannelEventWorkerManager;
import com.pelleza.link_chrome_custom_tabs.event.LinkEventCache;
import com.pelleza.linkbase.models.PlaidMetadata;
import com.pelleza.linkbase.state.LinkStateProvider;
import com.pelleza.ribs.android.RibActivity;

public final class PresenterInjector {
  /**
   * Every setter here assigns its argument as given, with no null check, and overwrites any
   * earlier value; callers do the null checks.
   */
  public static void injectActivity(ChromeTabsPresenter instance, RibActivity<?, ?> activity) {
    instance.activity = activity;
  }

  public static void injectChannelEventWorkerManager(
      ChromeTabsPresenter instance, ChannelEventWorkerManager channelEventWorkerManager) {
    instance.channelEventWorkerManager = channelEventWorkerManager;
  }

  public static void injectLinkStateProvider(
      ChromeTabsPresenter instance, LinkStateProvider linkStateProvider) {
    instance.linkStateProvider = linkStateProvider;
  }

  /**
   * Unlike the other arguments, this one comes from the component's memoized provider rather than
   * straight from the parent component.
   */
  public static void injectLinkEventCache(ChromeTabsPresenter instance, LinkEventCache linkEventCache) {
    instance.linkEventCache = linkEventCache;
  }

  public static void injectMetadata(ChromeTabsPresenter instance, PlaidMetadata metadata) {
    instance.metadata = metadata;
  }

  public static void injectAnalytics(
      ChromeTabsPresenter instance, AnalyticsTracker<?> analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
