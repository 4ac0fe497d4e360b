/*
 * Holds a presentable interactor together with the Android view it is given.
 */
package com.pelleza.ribs

import android.view.View

abstract class ViewInteractor<I: PresentableInteractor<*,*,*,*>, V: View>(interactor: I,
                                                                          val view: V
) : InteractorHolder<I>(interactor)
