/*
 * Buffers analytics events in memory and, when an activity stops, writes them as a JSON batch file
 * in SecureStorage and queues a one-off BatchUploadWorker. flush serializes a snapshot on the IO
 * scheduler and records the file name in a SharedPreferences string set. Then, on the main thread,
 * it drops the written events and enqueues the work with the Analytics class's simple name and the
 * Segment key.
 */
package com.pelleza.analytics.batch

import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.gson.Gson

import com.pelleza.analytics.Analytics
import com.pelleza.analytics.models.BatchEvent
import com.pelleza.androidutils.ActivityLifecycleTracker
import com.pelleza.storage.SecureStorage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

@SuppressLint("CheckResult")
class BatchEventCollector<T : Analytics?>(
    private val application: Application,
    private val secureStorage: SecureStorage,
    private val analyticsApiClass: Class<T>,
    private val segmentKey: String,
    private val sharedPreferences: SharedPreferences
) {

    private val gson = Gson()
    /**
     * Millisecond timestamp used as the next batch file name; it is renewed after each write, so
     * successive flushes produce distinct files.
     */
    private var batchFileName = System.currentTimeMillis().toString()
    private val batchEvents: MutableList<BatchEvent> = ArrayList()

    fun getBatchEvents(): List<BatchEvent> = batchEvents

    init {
        // Registered once per collector; each onStopped the tracker reports triggers a flush, and
        // the other callbacks do nothing.
        application.registerActivityLifecycleCallbacks(
            ActivityLifecycleTracker(object :
                ActivityLifecycleTracker.ForegroundListener {

                override fun onStopped() {
                    flush()
                }

                override fun onForeground() {
                }

                override fun onResumed() {
                }

                override fun onBackground() {
                }
            })
        )
    }

    fun addBatchEvent(batchEvent: BatchEvent) {
        batchEvents.add(batchEvent)
    }

    // Writes the pending events to a new batch file and schedules a worker to upload the stored batches.
    fun flush() {
        if (batchEvents.isNotEmpty()) {
            // A fresh copy is needed because the set returned by getStringSet must not be modified
            // in place.
            val fileNamesSet: MutableSet<String> = LinkedHashSet()
            fileNamesSet.addAll(
                sharedPreferences.getStringSet(
                    FILE_NAMES_SHARED_PREFS_KEY,
                    LinkedHashSet()
                ) ?: LinkedHashSet()
            )

            fileNamesSet.add(batchFileName)
            // Snapshot taken on the calling thread, so the background write serializes a fixed
            // list while new events can still be added.
            val eventsToWrite: List<BatchEvent> = ArrayList(batchEvents)

            Observable.fromCallable(Callable<Unit> {
                secureStorage.write(batchFileName, gson.toJson(eventsToWrite))
                sharedPreferences.edit().putStringSet(FILE_NAMES_SHARED_PREFS_KEY, fileNamesSet)
                    .commit()
                // Renamed only after the write and commit, so the next flush creates a new file
                // instead of overwriting this one.
                batchFileName = System.currentTimeMillis().toString()
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        // Removes by identity only the snapshot's events, so anything added while
                        // the write ran stays buffered for the next flush.
                        batchEvents.removeAll { event -> eventsToWrite.any { it === event } }
                        val inputData = Data.Builder()
                            .putString(
                                ANALYTICS_API_CLASS,
                                analyticsApiClass.simpleName
                            )
                            .putString(SEGMENT_KEY_KEY, segmentKey)
                            .build()

                        val uploadWorkRequest = OneTimeWorkRequest.Builder(BatchUploadWorker::class.java)
                            .setInputData(inputData)
                            .build()

                        WorkManager.getInstance(application).enqueue(uploadWorkRequest)
                    }, ErrorLoggingConsumer.instance
                )

        }
    }

    companion object {
        internal const val FILE_NAME_SHARED_PREFS_KEY = "analyticsFileNames"
        internal const val FILE_NAMES_SHARED_PREFS_KEY = "fileNames"
        internal const val ANALYTICS_API_CLASS = "analyticsApiClass"
        internal const val SEGMENT_KEY_KEY = "segmentKey"
    }
}
