/*
 * Runs a Completable when subscribed. Errors go to onError, and disposing the returned Disposable
 * stops the result from being delivered; AdTask is this class's other name.
 */
package com.belrorix.appadskit.internal

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

/**
 * A task that runs when subscribed and reports only its end: success or the error.
 */
class x(private val completable: Completable) {

    fun subscribe(onComplete: Action, onError: Consumer<Throwable>): Disposable =
        completable.subscribe(onComplete, onError)
}

typealias AdTask = x
