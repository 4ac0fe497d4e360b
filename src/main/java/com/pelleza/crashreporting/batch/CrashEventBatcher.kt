/*
 * Keeps crash events in memory and writes them as one JSON batch to secure storage when the
 * lifecycle tracker reports that the last started activity has stopped. It records each batch file
 * name in shared preferences and enqueues a WorkManager job to upload them. Adds and snapshots use
 * the events list as their lock. flush runs saveBatch before scheduleUpload, so a file name is
 * recorded before its upload job is enqueued.
 */
package com.pelleza.crashreporting.batch

import android.app.Application
import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.pelleza.androidutils.ActivityLifecycleTracker
import com.pelleza.crashreporting.models.CrashApiOptions
import com.pelleza.crashreporting.models.CrashEvent
import com.pelleza.crashreporting.models.CrashReporter
import com.pelleza.storage.SecureStorage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A class that batches crashes and errors, persists them to device disk storage and schedules
 * a worker that uploads them. Strings like filenames and worker data types are boiler plate
 * for Android's Work Manager API.
 *
 * Crashes are batched based on the device's lifecycle. The user is expected to add event by calling
 * addEvent() and the batcher will flush the events to disk when the app's last started activity is stopped.
 */
internal class CrashEventBatcher<T>(
    private val application: Application,
    private val secureStorage: SecureStorage,
    private val crashApiClass: Class<T>,
    private val crashApiOptions: CrashApiOptions
) where T: CrashReporter {
    private val gson = Gson()
    private val events = mutableListOf<CrashEvent>()
    private val preferences = application.getSharedPreferences(
        CRASH_EVENT_FILENAMES_KEY,
        Context.MODE_PRIVATE
    )
    /**
     * Millisecond timestamp used as the next batch file name; it is renewed after every save, so
     * each batch gets a fresh name.
     */
    private var batchFileName = System.currentTimeMillis().toString()
    private val lifecycleListener = object : ActivityLifecycleTracker.ForegroundListener {
        override fun onBackground() {}

        // The flush runs on the io scheduler; its errors go to ErrorLogger and its completion is
        // ignored.
        override fun onStopped() {
            flush().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                NoOpAction,
                ErrorLogger
            )
        }

        override fun onForeground() {}

        override fun onResumed() {}
    }

    init {
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker(lifecycleListener))
    }

    fun addEvent(event: CrashEvent) {
        synchronized(events) { events.add(event) }
    }

    fun saveBatch() {
        val fileNames = mutableSetOf<String>().apply {
            // The stored set is copied into a new set, because a set returned by getStringSet must
            // not be modified.
            addAll(preferences.getStringSet(CRASH_EVENT_FILENAMES_ARR_KEY, mutableSetOf()) ?: mutableSetOf())
            add(batchFileName)
        }
        // Events are snapshotted under the lock, and afterwards only the first batch.size entries
        // are removed, so events added during the write stay for the next batch.
        val batch = synchronized(events) { events.toList() }
        val eventsString = gson.toJson(batch)
        secureStorage.write(batchFileName, eventsString)
        // commit writes synchronously, which suits saveBatch running on the io thread during
        // flush.
        preferences.edit().putStringSet(CRASH_EVENT_FILENAMES_ARR_KEY, fileNames).commit()
        synchronized(events) { events.subList(0, batch.size).clear() }
        batchFileName = System.currentTimeMillis().toString()
    }

    fun scheduleUpload() {
        val inputData = Data.Builder().run {
            // The worker receives the reporter's simple class name, which CrashApiFactory maps
            // back to an implementation, plus the options as JSON.
            putString(CRASH_API_KEY, crashApiClass.simpleName)
            putString(CRASH_OPTIONS, gson.toJson(crashApiOptions))
            build()
        }
        OneTimeWorkRequest.Builder(EventUploadWorker::class.java).run {
            setInputData(inputData)
            build()
        }.also {
            WorkManager.getInstance(application).enqueue(it)
        }
    }

    fun flush(): Completable {
        return if (events.isNotEmpty()) {
            Observable.fromCallable<Unit> {
                saveBatch()
            }.doOnNext {
                scheduleUpload()
            }.ignoreElements()
        } else {
            Completable.complete()
        }
    }

    companion object {
        internal const val CRASH_EVENT_FILENAMES_KEY = "crashFileNames"
        internal const val CRASH_EVENT_FILENAMES_ARR_KEY = "fileNames"
        internal const val CRASH_API_KEY = "crashesApiClass"
        internal const val CRASH_OPTIONS = "crashOptions"
    }
}
