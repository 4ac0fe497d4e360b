/*
 * The P type parameter lets implementations narrow which ViewGroup subclass they accept.
 */
package com.pelleza.ribs;

import android.view.ViewGroup;

/**
 * Builds a router whose view is inflated into the given parent.
 */
public interface ViewRibFactory<P extends ViewGroup, R extends Router<?, ?, ?>> {

    R build(P parentViewGroup);
}
