/*
 * Builds the chrome-tabs dependency graph from a module and a parent component, and fills a
 * ChromeTabsPresenter from it. Builder checks that both inputs are set before the constructor runs
 * initialize, which wires an ActivityProvider into an EventHandlerFactory wrapped by DoubleCheck,
 * so one LinkEventCache is made per component instance. Every other value is read from the parent
 * component on each call, and a null result makes Preconditions.checkNotNull throw a
 * NullPointerException. injectPresenter sets six presenter fields through PresenterInjector.
 */
package com.pelleza.link_chrome_custom_tabs;

import com.pelleza.analytics.AnalyticsTracker;
import com.pelleza.link_chrome_custom_tabs.ChromeTabsInjection.ChromeTabsComponent;
import com.pelleza.link_chrome_custom_tabs.ChromeTabsInjection.ChromeTabsComponentApi;
import com.pelleza.link_chrome_custom_tabs.ChromeTabsInjection.ChromeTabsModule;
import com.pelleza.link_chrome_custom_tabs.event.ChannelEventWorkerManager;
import com.pelleza.link_chrome_custom_tabs.event.LinkEventCache;
import com.pelleza.linkbase.LinkLauncher;
import com.pelleza.linkbase.models.PlaidMetadata;
import com.pelleza.linkbase.state.LinkStateProvider;
import com.pelleza.ribs.android.RibActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChromeTabsComponentImpl extends ChromeTabsComponentApi {
  /**
   * Parent component; the activity, worker manager, state provider, metadata, analytics and
   * launcher are fetched from it on every call rather than stored here.
   */
  public final ChromeTabsComponent component;

  /**
   * Memoized by DoubleCheck, so every injectPresenter call on this instance gives presenters the
   * same LinkEventCache.
   */
  public Provider<LinkEventCache> linkEventCacheProvider;

  /**
   * Not memoized: each get() asks the parent component again, though the cached LinkEventCache
   * reads it only on its first build.
   */
  public Provider<RibActivity<?, ?>> activityProvider;

  public ChromeTabsComponentImpl(
      ChromeTabsModule module, ChromeTabsComponent component) {
    this.component = component;
    // Must run in the constructor, because injectPresenter reads linkEventCacheProvider and would
    // get null if it were not set yet.
    initialize(module, component);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public RibActivity<?, ?> getActivity() {
    return (RibActivity<?, ?>)
        Preconditions.checkNotNull(component.activity(), "Cannot return null from a non-@Nullable component method");
  }

  public final void initialize(
      final ChromeTabsModule module, final ChromeTabsComponent component) {
    // The activity provider must be assigned before the next statement captures it; swapping the
    // two would pass null into EventHandlerFactory.
    this.activityProvider = new ActivityProvider(component);

    this.linkEventCacheProvider =
        DoubleCheck.provider(EventHandlerFactory.create(module, activityProvider));
  }

  /**
   * Returns the presenter it was given, after assigning its fields. The first
   * linkEventCacheProvider.get() builds the cache from the module and the current activity, and
   * later calls reuse it. If the parent returns null for any value, the check throws and the
   * fields after it stay unset.
   */
  public final ChromeTabsPresenter injectPresenter(final ChromeTabsPresenter presenter) {
    PresenterInjector.injectActivity(
        presenter,
        (RibActivity<?, ?>)
            Preconditions.checkNotNull(component.activity(), "Cannot return null from a non-@Nullable component method"));
    PresenterInjector.injectChannelEventWorkerManager(
        presenter,
        (ChannelEventWorkerManager)
            Preconditions.checkNotNull(
                component.channelEventWorkerManager(), "Cannot return null from a non-@Nullable component method"));
    PresenterInjector.injectLinkStateProvider(
        presenter,
        (LinkStateProvider)
            Preconditions.checkNotNull(
                component.linkStateProvider(), "Cannot return null from a non-@Nullable component method"));
    PresenterInjector.injectLinkEventCache(presenter, linkEventCacheProvider.get());
    PresenterInjector.injectMetadata(
        presenter,
        (PlaidMetadata)
            Preconditions.checkNotNull(component.plaidMetadata(), "Cannot return null from a non-@Nullable component method"));
    PresenterInjector.injectAnalytics(
        presenter,
        (AnalyticsTracker<?>)
            Preconditions.checkNotNull(
                component.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return presenter;
  }

  @Override
  public void inject(final ChromeTabsPresenter presenter) {
    injectPresenter(presenter);
  }

  @Override
  public LinkLauncher getLinkLauncher() {
    return (LinkLauncher)
        Preconditions.checkNotNull(
            component.linkLauncher(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Fluent builder; both setters reject null at once, and build() throws if either setter was
   * never called.
   */
  public static final class Builder {
    public ChromeTabsComponent dependencies;
    public ChromeTabsModule module;

    public Builder setModule(ChromeTabsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setDependencies(ChromeTabsComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public ChromeTabsComponentApi build() {
      Preconditions.checkBuilderRequirement(module, ChromeTabsModule.class);
      Preconditions.checkBuilderRequirement(dependencies, ChromeTabsComponent.class);
      return new ChromeTabsComponentImpl(module, dependencies);
    }
  }

  /**
   * Wraps the parent's activity() as a Provider, so the activity is resolved when the cache is
   * first built rather than when the component is constructed.
   */
  public static class ActivityProvider implements Provider<RibActivity<?, ?>> {
    public final ChromeTabsComponent component;

    public ActivityProvider(ChromeTabsComponent component) {
      this.component = component;
    }

    @Override
    public RibActivity<?, ?> get() {
      return (RibActivity<?, ?>)
          Preconditions.checkNotNull(component.activity(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
