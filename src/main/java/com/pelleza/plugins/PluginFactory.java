/*
 * Adds the creation step to SourceFilter's enabled and can-handle checks.
 */
package com.pelleza.plugins;

/**
 * A plugin that, once selected, creates its output for the dependency.
 */
public interface PluginFactory<D, O> extends SourceFilter<D, O> {

    O createFactory(D dependency);
}
