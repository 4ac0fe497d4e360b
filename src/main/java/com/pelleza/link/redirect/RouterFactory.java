/*
 * Asks the redirect activity module to turn a RibActivity into a RedirectDataProvider, and throws
 * NullPointerException if the module returns null.
 */
package com.pelleza.link.redirect;

import com.pelleza.ribs.android.RibActivity;
import dagger.internal.Preconditions;

public final class RouterFactory {
  public static RedirectDataProvider provideRouter(LinkRedirectDependencyFragment.ActivityModule module, RibActivity<?, ?> ribActivity) {
    RedirectDataProvider redirectDataProvider = module.asRedirectDataProvider(ribActivity);
    Preconditions.checkNotNull(redirectDataProvider,
        "Cannot return null from a non-@Nullable @Provides method");
    return redirectDataProvider;
  }
}
