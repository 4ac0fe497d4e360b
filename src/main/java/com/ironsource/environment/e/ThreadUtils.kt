/*
 * Holds a main-thread handler and two worker threads, one for background work and one for
 * publisher callbacks; each thread is started and given its handler on first access, apart from
 * BackgroundExecutor's thread.
 */
package com.ironsource.environment.e

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    val mainHandler = Handler(Looper.getMainLooper())
    val backgroundThread = WorkerThread("isadplayer-background").apply {
        start()
        initHandler()
    }
    
    val callbackThread = WorkerThread("isadplayer-publisher-callbacks").apply {
        start()
        initHandler()
    }

    /**
     * Lets callers build their own handlers on the background thread.
     */
    @JvmStatic
    fun getBackgroundLooper(): Looper {
        return backgroundThread.looper
    }

    fun postToMain(action: Runnable) {
        mainHandler.postDelayed(action, 0)
    }
    
    fun postToBackground(action: Runnable) {
        backgroundThread.postDelayed(action, 0)
    }

    fun postToCallbacks(action: Runnable) {
        callbackThread.postDelayed(action, 0)
    }
}
