/*
 * Interactor that owns a presenter and keeps the presenter's loaded span inside its own active
 * span: it activates and then loads, and it unloads and then deactivates.
 */
package com.pelleza.ribs

abstract class PresentableInteractor<R: Router<R,C,I>,C: Component<R,C,I>,I: Interactor<R,C,I>, P: Presenter<*>> : Interactor<R,C,I>() {
    lateinit var presenter: P

    internal fun activateWithPresenter() {
        activate()
        presenter.load()
    }

    internal fun deactivateWithPresenter() {
        presenter.unload()
        deactivate()
    }
}
