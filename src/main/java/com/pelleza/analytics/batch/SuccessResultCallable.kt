/*
 * Callable that always yields ListenableWorker.Result.success(); BatchUploader uses its shared
 * instance to turn a completed upload into the worker's result.
 */
package com.pelleza.analytics.batch

import androidx.work.ListenableWorker

import java.util.concurrent.Callable

internal class SuccessResultCallable<V> : Callable<ListenableWorker.Result> {
    override fun call(): ListenableWorker.Result {
        return ListenableWorker.Result.success()
    }

    companion object {
        @JvmField
        val instance = SuccessResultCallable<Any?>()
    }
}
