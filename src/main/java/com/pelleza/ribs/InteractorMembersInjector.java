/*
 * Static helper that forwards to setPresenter; the P bound makes the presenter match the
 * interactor's declared type.
 */
package com.pelleza.ribs;

/**
 * Sets the presenter of a presentable interactor.
 */
public final class InteractorMembersInjector {

    public static <P extends Presenter<?>> void injectPresenter(PresentableInteractor<?, ?, ?, P> interactor, P presenter) {
        interactor.setPresenter(presenter);
    }
}
