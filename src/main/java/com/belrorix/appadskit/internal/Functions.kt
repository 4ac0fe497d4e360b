/*
 * Renames RxJava's callback interfaces; Callbacks.EMPTY is a consumer that ignores every value it
 * gets.
 */
package com.belrorix.appadskit.internal

typealias Action = io.reactivex.functions.Action

typealias Consumer<T> = io.reactivex.functions.Consumer<T>

typealias Function<T, R> = io.reactivex.functions.Function<T, R>

object Callbacks {

    val EMPTY = Consumer<Any?> { }
}
