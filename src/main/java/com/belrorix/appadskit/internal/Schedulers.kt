/*
 * Names the two schedulers the tracker uses: RxJava's IO thread pool for blocking work and
 * Android's main thread.
 */
package com.belrorix.appadskit.internal

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SchedulerProvider {

    fun io(): Scheduler = Schedulers.io()
}

object ThreadScheduler {

    fun main(): Scheduler = AndroidSchedulers.mainThread()
}
