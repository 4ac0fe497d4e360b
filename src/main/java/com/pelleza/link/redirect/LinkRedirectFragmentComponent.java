/*
 * Injects a LinkRedirectInteractor by pulling its four dependencies from the router dependencies
 * and writing them through LinkRedirectFieldSetter. Builder requires only the parent dependencies;
 * its other setter accepts a module, checks it for null and then ignores it. The inject method
 * simply delegates to injectLinkRedirectInteractor.
 */
package com.pelleza.link.redirect;

import com.pelleza.linkbase.LinkLauncher;
import com.pelleza.linkbase.state.LinkStateProvider;
import com.pelleza.ribs.android.RibActivity;
import dagger.internal.Preconditions;

/**
 * Component that injects the redirect interactor from the router dependencies.
 */
public final class LinkRedirectFragmentComponent extends LinkRedirectRouterBuilder.RouterComponent {
  public static final class Builder {
    public LinkRedirectRouterBuilder.RouterDependencies parentDependencies;

    @Deprecated
    public Builder setUnusedModule(LinkRedirectRouterBuilder.InteractorModule parentDependencies) {
      // The argument is only null-checked and never stored, so it has no effect on the built
      // component.
      Preconditions.checkNotNull(parentDependencies);
      return this;
    }

    public Builder() {}

    /**
     * Set the parent dependencies from the above RIBs layer.
     */
    public Builder setParent(LinkRedirectRouterBuilder.RouterDependencies parentDependencies) {
      Preconditions.checkNotNull(parentDependencies);
      this.parentDependencies = parentDependencies;
      return this;
    }

    public LinkRedirectRouterBuilder.RouterComponent build() {
      // Throws IllegalStateException if setParent was never called.
      Preconditions.checkBuilderRequirement(parentDependencies, LinkRedirectRouterBuilder.RouterDependencies.class);
      return new LinkRedirectFragmentComponent(parentDependencies);
    }
  }

  public final LinkRedirectRouterBuilder.RouterDependencies parentComponent;

  public LinkRedirectFragmentComponent(LinkRedirectRouterBuilder.RouterDependencies parentComponent) {
      this.parentComponent = parentComponent;
  }

  public final LinkRedirectInteractor injectLinkRedirectInteractor(LinkRedirectInteractor interactor) {
    // Fetch, check and assign run one dependency at a time, in the order state, launcher, data
    // provider, activity. If a later getter returns null, the NullPointerException leaves the
    // earlier fields already assigned on the interactor.
    LinkStateProvider linkState = parentComponent.getLinkState();
    Preconditions.checkNotNull(linkState, "Cannot return null from a non-@Nullable component method");
    LinkRedirectFieldSetter.setState(interactor, linkState);
    LinkLauncher linkBase = parentComponent.getLinkBase();
    Preconditions.checkNotNull(linkBase, "Cannot return null from a non-@Nullable component method");
    LinkRedirectFieldSetter.setLinkBase(interactor, linkBase);
    RedirectDataProvider redirectDataProvider = parentComponent.getRedirectDataProvider();
    Preconditions.checkNotNull(redirectDataProvider, "Cannot return null from a non-@Nullable component method");
    LinkRedirectFieldSetter.setRouter(interactor, redirectDataProvider);
    RibActivity<?, ?> activity = parentComponent.getActivity();
    Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable component method");
    LinkRedirectFieldSetter.setActivity(interactor, activity);
    // Returns the same instance it was given, now populated.
    return interactor;
  }

  @Override
  public void inject(LinkRedirectInteractor interactor) {
    injectLinkRedirectInteractor(interactor);
  }

  public static LinkRedirectFragmentComponent.Builder builder() {
    return new Builder();
  }
}
