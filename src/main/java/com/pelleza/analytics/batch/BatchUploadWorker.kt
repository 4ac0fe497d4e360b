/*
 * WorkManager worker that wires storage, the file-name preferences and an AnalyticsApiProvider
 * into a BatchUploader and returns its upload as the work result.
 */
package com.pelleza.analytics.batch

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.pelleza.analytics.batch.BatchEventCollector.Companion.FILE_NAME_SHARED_PREFS_KEY
import com.pelleza.networking.RetrofitFactory
import com.pelleza.storage.SecureStorage

import io.reactivex.Single

class BatchUploadWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    private val secureStorage = SecureStorage.getInstance(appContext)
    /**
     * Preferences file named by FILE_NAME_SHARED_PREFS_KEY; the uploader reads the batch name set
     * from it.
     */
    private val sharedPreferences = appContext.getSharedPreferences(
        FILE_NAME_SHARED_PREFS_KEY,
        Context.MODE_PRIVATE
    )
    private val analyticsApiProvider = AnalyticsApiProvider(
        RetrofitFactory.getInstance(applicationContext, false),
        appContext
    )

    override fun createWork(): Single<ListenableWorker.Result> {
        return BatchUploader(secureStorage, sharedPreferences, analyticsApiProvider)
            .uploadBatch(inputData)
    }
}
