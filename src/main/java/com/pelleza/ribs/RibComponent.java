package com.pelleza.ribs;

import android.view.View;

/**
 * The component of a RIB that has a presenter over a view.
 */
public interface RibComponent<R extends Router<R, C, I>, C extends Component<R, C, I>, I extends Interactor<R, C, I>,
        P extends Presenter<V>, V extends View> extends Component<R, C, I> {
}
