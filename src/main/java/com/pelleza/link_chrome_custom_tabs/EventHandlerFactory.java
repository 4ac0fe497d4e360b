/*
 * Creates a LinkEventCache by passing the activity from the given provider to
 * ChromeTabsModule.provideLinkEventCache, and rejects a null result.
 */
package com.pelleza.link_chrome_custom_tabs;

import com.pelleza.link_chrome_custom_tabs.ChromeTabsInjection.ChromeTabsModule;
import com.pelleza.link_chrome_custom_tabs.event.LinkEventCache;
import com.pelleza.ribs.android.RibActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EventHandlerFactory implements Factory<LinkEventCache> {
  public final ChromeTabsModule module;

  public final Provider<RibActivity<?, ?>> activityProvider;

  public EventHandlerFactory(ChromeTabsModule module, Provider<RibActivity<?, ?>> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LinkEventCache get() {
    // No caching here: each get() fetches the activity and calls the module again;
    // ChromeTabsComponentImpl wraps this factory in DoubleCheck so that one result is reused.
    return provideEventHandler(module, activityProvider.get());
  }

  public static EventHandlerFactory create(
      ChromeTabsModule module, Provider<RibActivity<?, ?>> activityProvider) {
    return new EventHandlerFactory(module, activityProvider);
  }

  public static LinkEventCache provideEventHandler(
      ChromeTabsModule instance, RibActivity<?, ?> activity) {
    // A null from the module throws a NullPointerException instead of reaching the presenter.
    return Preconditions.checkNotNull(
        instance.provideLinkEventCache(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
