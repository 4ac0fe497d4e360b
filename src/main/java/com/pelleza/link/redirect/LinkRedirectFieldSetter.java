/*
 * Static helpers that each write one dependency straight into a LinkRedirectInteractor field, with
 * no null checks of their own, so callers must validate values first. Several method names differ
 * from the field they fill, such as setLinkBase and setRouter.
 */
package com.pelleza.link.redirect;

import com.pelleza.linkbase.LinkLauncher;
import com.pelleza.linkbase.state.LinkStateProvider;
import com.pelleza.ribs.android.RibActivity;

public final class LinkRedirectFieldSetter {

  public static void setActivity(LinkRedirectInteractor instance,
      RibActivity<?, ?> activity) {
    instance.ribActivity = activity;
  }

  public static void setLinkBase(LinkRedirectInteractor instance,
      LinkLauncher linkBase) {
    instance.plaidLinkNavigator = linkBase;
  }

  public static void setRouter(LinkRedirectInteractor instance,
      RedirectDataProvider redirectDataProvider) {
    instance.redirectDataProvider = redirectDataProvider;
  }

  public static void setState(LinkRedirectInteractor instance,
      LinkStateProvider configurationStream) {
    instance.configurationStream = configurationStream;
  }
}
