/*
 * Schedules runnables on the main thread or on one worker thread, which is started and given its
 * handler when this object first initializes; the zero-delay posts are shorthand for the delayed
 * ones.
 */
package com.ironsource.environment.e

import android.os.Handler
import android.os.Looper

object BackgroundExecutor {
    val mainHandler = Handler(Looper.getMainLooper())
    val backgroundThread = WorkerThread("background").apply {
        start()
        initHandler()
    }

    /**
     * Cancels pending runnables on the main handler only; background posts are not reached by
     * this.
     */
    @JvmStatic
    fun removeCallbacks(action: Runnable) {
        mainHandler.removeCallbacks(action)
    }

    @JvmStatic
    fun postMainDelayed(action: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(action, delayMillis)
    }

    @JvmStatic
    fun postBackgroundDelayed(action: Runnable, delayMillis: Long) {
        backgroundThread.postDelayed(action, delayMillis)
    }

    fun postToMain(action: Runnable) {
        postMainDelayed(action, 0)
    }

    fun postToBackground(action: Runnable) {
        postBackgroundDelayed(action, 0)
    }
}
