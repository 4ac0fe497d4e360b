package com.pelleza.androidutils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Simple helper class that keeps track of Activities' start, resume, pause and stop events in order to
 * ascertain a global lifecycle of the application from background to foreground, from foreground
 * to background, and between activities.
 */
class ActivityLifecycleTracker(private val listener: ForegroundListener?) : Application.ActivityLifecycleCallbacks {
    interface ForegroundListener {
        fun onBackground()
        fun onStopped()
        fun onForeground()
        fun onResumed()
    }

    /**
     * Activities started and not yet stopped; onForeground fires only on the 0 to 1 step.
     */
    private var startedCount = 0
    private var resumedCount = 0
    private var paused = false

    override fun onActivityStarted(activity: Activity) {
        if (startedCount == 0) {
            listener?.onForeground()
        }
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        // A pause just before this resume means a switch between activities, so onResumed is not
        // fired then.
        if (resumedCount == 0 && !paused) {
            listener?.onResumed()
        }
        paused = false
        resumedCount++
    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
        resumedCount--
    }

    override fun onActivityStopped(activity: Activity) {
        // Only the stop of the last started activity notifies the listener.
        if (startedCount == 1 && listener != null) {
            // Background is reported only if the stop follows a pause with no activity still
            // resumed.
            if (paused && resumedCount == 0) {
                // In this case app went from foreground to background
                listener.onBackground()
            }
            listener.onStopped()
        }
        // Cleared so the next resume is treated as a fresh return.
        paused = false
        startedCount--
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // ignore
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        // ignore
    }

    override fun onActivityDestroyed(activity: Activity) {
        // ignore
    }
}
