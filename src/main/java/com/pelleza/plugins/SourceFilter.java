/*
 * Two yes/no checks that decide whether this candidate applies to a dependency.
 */
package com.pelleza.plugins;

/**
 * A candidate that a FactorySelector may pick for a dependency.
 */
public interface SourceFilter<D, O> {

    boolean isEnabled();

    boolean canHandle(D dependency);
}
