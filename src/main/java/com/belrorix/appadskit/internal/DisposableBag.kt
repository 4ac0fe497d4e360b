/*
 * addTo returns false, and disposes the item, when the bag has already been disposed.
 */
package com.belrorix.appadskit.internal

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

typealias DisposableBag = CompositeDisposable

fun Disposable.addTo(bag: DisposableBag): Boolean = bag.add(this)
