/*
 * Pulls the RibActivity out of the redirect activity module and throws a NullPointerException with
 * a message when the module yields null.
 */
package com.pelleza.link.redirect;

import com.pelleza.ribs.android.RibActivity;
import dagger.internal.Preconditions;

public final class ActivityFactory {
  public static RibActivity<?, ?> provideActivity(LinkRedirectDependencyFragment.ActivityModule module) {
    RibActivity<?, ?> ribActivity = module.getRibActivity();
    Preconditions.checkNotNull(ribActivity,
        "Cannot return null from a non-@Nullable @Provides method");
    return ribActivity;
  }
}
