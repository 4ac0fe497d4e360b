/*
 * Keeps the parent's dependency, fixed at construction, for subclasses; build only calls
 * buildRouter, so all construction belongs in buildRouter.
 */
package com.pelleza.ribs;

/**
 * Builds a RIB without a view from its parent's dependency.
 */
public abstract class RibBuilder<R extends Router<R, ?, ?>, D> implements RibFactory<R, D> {

    private final D dependency;

    public RibBuilder(D dependency) {
        this.dependency = dependency;
    }

    public D getDependency() {
        return dependency;
    }

    public abstract R buildRouter();

    @Override
    public R build() {
        return buildRouter();
    }
}
