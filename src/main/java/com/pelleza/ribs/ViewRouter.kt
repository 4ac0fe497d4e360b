/*
 * Router that also keeps an Android view of type V and passes the component and interactor on to
 * the base router.
 */
package com.pelleza.ribs

import android.view.View

abstract class ViewRouter<R: ViewRouter<R,C,I,V>, C: Component<R,C,I>, I: Interactor<R,C,I>, V: View>(component: C,
                                                                                      interactor: I,
                                                                                      val view: V) : Router<R,C,I>(component, interactor)
