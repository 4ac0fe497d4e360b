/*
 * Wraps a HandlerThread with a handler that initHandler must create after start(); posts made
 * before that are dropped.
 */
package com.ironsource.environment.e

import android.os.Handler
import android.os.HandlerThread

class WorkerThread(name: String) : HandlerThread(name) {
    var handler: Handler? = null

    fun initHandler() {
        handler = Handler(looper)
    }

    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler?.postDelayed(task, delayMillis)
    }
}
