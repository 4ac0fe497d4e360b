/*
 * Holds the parent's dependency like RibBuilder but implements both factory interfaces: subclasses
 * supply build(ViewGroup), while the plain RibFactory build always throws IllegalStateException,
 * so code that builds only through RibFactory fails for a view RIB.
 */
package com.pelleza.ribs;

import android.view.ViewGroup;

/**
 * Builds a RIB whose view is inflated into a parent view group.
 */
public abstract class ViewBuilder<R extends Router<R, ?, ?>, D> implements RibFactory<R, D>, ViewRibFactory<ViewGroup, R> {

    private final D dependency;

    public ViewBuilder(D dependency) {
        this.dependency = dependency;
    }

    public D getDependency() {
        return dependency;
    }

    @Override
    public abstract R build(ViewGroup parentViewGroup);

    /** A view RIB needs the parent its view goes into: callers use build(ViewGroup). */
    @Override
    public R build() {
        throw new IllegalStateException("A view RIB is built with its parent view group");
    }
}
