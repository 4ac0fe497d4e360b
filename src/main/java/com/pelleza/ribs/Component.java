/*
 * Self-referential bounds bind router, component and interactor to one RIB; inject accepts only
 * that interactor.
 */
package com.pelleza.ribs;

/**
 * A RIB's dependency graph: it fills the interactor's fields when the router is built.
 */
public interface Component<R extends Router<R, C, I>, C extends Component<R, C, I>, I extends Interactor<R, C, I>> {

    void inject(I interactor);
}
