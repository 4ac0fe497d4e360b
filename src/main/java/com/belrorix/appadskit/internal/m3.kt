/*
 * Wraps an RxJava Single, and each step returns a new m3 around the chained Single. Nothing runs
 * until the task returned by subscribe is itself subscribed.
 */
package com.belrorix.appadskit.internal

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * A single value computed when subscribed, with the steps the tracking client chains on it.
 */
class m3<T>(private val single: Single<T>) {

    fun <R> map(mapper: Function<in T, out R>): m3<R> = m3(single.map(mapper))

    /**
     * The mapper's m3 is unwrapped, so its Single joins this chain.
     */
    fun <R> flatMap(mapper: Function<in T, m3<R>>): m3<R> = m3(single.flatMap { mapper.apply(it).single })

    fun subscribeOn(scheduler: Scheduler): m3<T> = m3(single.subscribeOn(scheduler))

    fun doOnSuccess(onSuccess: Consumer<in T>): m3<T> = m3(single.doOnSuccess(onSuccess))

    /**
     * Steps after observeOn run on its scheduler, while subscribeOn sets where the whole chain
     * starts.
     */
    fun observeOn(scheduler: Scheduler): m3<T> = m3(single.observeOn(scheduler))

    /**
     * The value goes to onSuccess; the returned task runs all steps once it is subscribed.
     */
    fun subscribe(onSuccess: Consumer<in T>): x = x(single.doOnSuccess(onSuccess).ignoreElement())
}
