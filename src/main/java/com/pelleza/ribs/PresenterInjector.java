/*
 * Forwards to setPresenter just as InteractorMembersInjector does; the P bound rejects a
 * mismatched presenter at compile time.
 */
package com.pelleza.ribs;

/**
 * Sets the presenter of a presentable interactor.
 */
public final class PresenterInjector {

    public static <P extends Presenter<?>> void setPresenter(PresentableInteractor<?, ?, ?, P> interactor, P presenter) {
        interactor.setPresenter(presenter);
    }
}
