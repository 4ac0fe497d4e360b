/*
 * The self-referential C bound keeps each component typed to itself and to its fragment type F.
 */
package com.pelleza.ribs.android;

/**
 * The component a DependencyFragment keeps across configuration changes.
 */
public interface DependencyComponent<C extends DependencyComponent<C, F>, F> {

    void inject(F fragment);
}
