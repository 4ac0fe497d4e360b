package com.pelleza.link.root;

import dagger.internal.Preconditions;

public final class RootPresenterFactory implements dagger.internal.b<LinkRootViewHolder> {
  /**
   * Returns the module's createInteractor() result; a null result throws NullPointerException.
   */
  public static LinkRootViewHolder provideInteractor(LinkRootBuilder.LinkRootModule module) {
    LinkRootViewHolder viewHolder = module.createInteractor();
    Preconditions.checkNotNull(viewHolder,
        "Cannot return null from a non-@Nullable @Provides method");
    return viewHolder;
  }
}
