package com.pelleza.link.root;

import dagger.internal.Preconditions;

public final class RootPresenterFactory {
  /**
   * Returns the module's providesViewHolder() result; a null result throws NullPointerException.
   */
  public static LinkRootViewHolder provideInteractor(LinkRootBuilder.LinkRootModule module) {
    LinkRootViewHolder viewHolder = module.providesViewHolder();
    Preconditions.checkNotNull(viewHolder,
        "Cannot return null from a non-@Nullable @Provides method");
    return viewHolder;
  }
}
