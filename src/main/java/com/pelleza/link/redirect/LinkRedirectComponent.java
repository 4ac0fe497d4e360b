/*
 * Supplies the redirect layer's dependencies. The activity and the redirect data provider come
 * from the activity module through ActivityFactory and RouterFactory, while the link launcher and
 * the state provider are forwarded from the parent dependencies. Nothing is cached, so every
 * getter call goes back to its source and repeats its null check. Instances are built through
 * Builder, which requires both inputs before it constructs anything.
 */
package com.pelleza.link.redirect;

import com.pelleza.linkbase.LinkLauncher;
import com.pelleza.linkbase.state.LinkStateProvider;
import com.pelleza.ribs.android.RibActivity;
import dagger.internal.Preconditions;

/**
 * Component that exposes the redirect dependencies taken from the parent dependencies
 * and the activity module.
 */
public final class LinkRedirectComponent extends LinkRedirectDependencyFragment.RedirectComponent {
  public LinkRedirectComponent(LinkRedirectDependencyFragment.ActivityModule fragmentDependencies, LinkRedirectDependencyFragment.ParentDependencies parentDependencies) {
    this.parentDependencies = parentDependencies;
    this.fragmentDependencies = fragmentDependencies;
  }

  @Override
  public RibActivity<?, ?> getActivity() {
    // Each call does a fresh lookup, and a null activity from the module throws
    // NullPointerException here.
    return ActivityFactory.provideActivity(fragmentDependencies);
  }

  @Override
  public RedirectDataProvider getRedirectDataProvider() {
    LinkRedirectDependencyFragment.ActivityModule module = fragmentDependencies;
    // Fetches the activity again rather than reusing getActivity, then asks the module to wrap it;
    // a null from either step throws NullPointerException.
    return RouterFactory.provideRouter(module, ActivityFactory.provideActivity(module));
  }

  @Override
  public LinkLauncher getLinkBase() {
    LinkLauncher linkBase = parentDependencies.getLinkBase();
    // A null from the parent surfaces here as a NullPointerException rather than later in a
    // caller.
    Preconditions.checkNotNull(linkBase, "Cannot return null from a non-@Nullable component method");
    return linkBase;
  }

  @Override
  public LinkStateProvider getLinkState() {
    LinkStateProvider linkState = parentDependencies.getLinkState();
    Preconditions.checkNotNull(linkState, "Cannot return null from a non-@Nullable component method");
    return linkState;
  }

  // The fragment has no injected fields.
  @Override
  public void inject(LinkRedirectDependencyFragment navigator) {}

  /**
   * Both setFragment and setParent must be called before build(); each rejects null as soon as it
   * is passed.
   */
  public static final class Builder {
    public LinkRedirectDependencyFragment.ActivityModule activityModule;
    public LinkRedirectDependencyFragment.ParentDependencies parentDependencies;

    public Builder setFragment(LinkRedirectDependencyFragment.ActivityModule activity) {
      Preconditions.checkNotNull(activity);
      activityModule = activity;
      return this;
    }

    public Builder() {}

    /**
     * Set the parent dependencies from the above RIBs layer.
     */
    public Builder setParent(LinkRedirectDependencyFragment.ParentDependencies parentDependencies) {
      Preconditions.checkNotNull(parentDependencies);
      this.parentDependencies = parentDependencies;
      return this;
    }

    public LinkRedirectDependencyFragment.RedirectComponent build() {
      // Throws IllegalStateException naming the missing type if its setter was never called; the
      // activity module is checked before the parent dependencies.
      Preconditions.checkBuilderRequirement(activityModule, LinkRedirectDependencyFragment.ActivityModule.class);
      Preconditions.checkBuilderRequirement(parentDependencies, LinkRedirectDependencyFragment.ParentDependencies.class);
      return new LinkRedirectComponent(activityModule, parentDependencies);
    }
  }

  public final LinkRedirectDependencyFragment.ActivityModule fragmentDependencies;
  public final LinkRedirectDependencyFragment.ParentDependencies parentDependencies;

  public static LinkRedirectComponent.Builder builder() {
    return new Builder();
  }
}
