/*
 * Runs as a WorkManager job. It builds a CrashUploadTask from secure storage, the same preferences
 * file where the batcher records batch names, and a Retrofit client. It then returns that task's
 * upload result for the input data the batcher supplied.
 */
package com.pelleza.crashreporting.batch

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.pelleza.networking.RetrofitFactory
import com.pelleza.storage.SecureStorage
import io.reactivex.Single

internal class EventUploadWorker(private val appContext: Context, workerParams: WorkerParameters) :
    RxWorker(appContext, workerParams) {
    private val secureStorage = SecureStorage.getInstance(appContext)
    private val sharedPreferences = appContext.getSharedPreferences(
        CrashEventBatcher.CRASH_EVENT_FILENAMES_KEY,
        Context.MODE_PRIVATE
    )
    private val networkClient = RetrofitFactory.getInstance(appContext, false)

    override fun createWork(): Single<Result> {
        val task = CrashUploadTask(
            secureStorage,
            sharedPreferences,
            CrashApiFactory(networkClient, appContext)
        )
        return task.upload(inputData)
    }
}
