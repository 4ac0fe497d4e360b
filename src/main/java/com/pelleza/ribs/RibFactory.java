/*
 * Takes no arguments: implementations carry their dependency themselves, as RibBuilder does.
 */
package com.pelleza.ribs;

/**
 * Builds a router from a dependency.
 */
public interface RibFactory<R extends Router<?, ?, ?>, D> {

    R build();
}
