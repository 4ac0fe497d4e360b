/*
 * Gathers every stored batch named in preferences into one list and sends it through the Analytics
 * client chosen from the worker input. Files are read, parsed and deleted synchronously before
 * sendBatch is subscribed. On completion the names read here are removed from the set and the
 * worker reports success.
 */
package com.pelleza.analytics.batch

import android.content.SharedPreferences

import androidx.work.Data
import androidx.work.ListenableWorker

import com.google.gson.Gson

import com.pelleza.analytics.batch.BatchEventCollector.Companion.ANALYTICS_API_CLASS
import com.pelleza.analytics.batch.BatchEventCollector.Companion.FILE_NAMES_SHARED_PREFS_KEY
import com.pelleza.analytics.batch.BatchEventCollector.Companion.SEGMENT_KEY_KEY
import com.pelleza.analytics.models.BatchEvent
import com.pelleza.storage.SecureStorage

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

internal class BatchUploader(
    plaidSecureStorage: SecureStorage,
    private val sharedPreferences: SharedPreferences,
    private val analyticsApiProvider: AnalyticsApiProvider
) {

    private val secureStorage = plaidSecureStorage
    private val gson = Gson()

    // Reads and deletes every stored batch file, then uploads all of their events in one batch.
    fun uploadBatch(inputData: Data): Single<ListenableWorker.Result> {
        // A missing key throws before any file is touched; a missing or unknown class name throws
        // inside createAnalyticsApi.
        val segmentKey = inputData.getString(SEGMENT_KEY_KEY)
            ?: throw IllegalArgumentException("No segment key provided")

        val analyticsApi = analyticsApiProvider.createAnalyticsApi(
            inputData.getString(ANALYTICS_API_CLASS),
            segmentKey
        )

        val events: MutableList<BatchEvent> = ArrayList()

        // Copied with toSet so the completion step still has exactly the names read here, even
        // after the stored set changes.
        val fileNames = sharedPreferences.getStringSet(FILE_NAMES_SHARED_PREFS_KEY, emptySet()).orEmpty().toSet()
        fileNames
            .forEach { fileName ->
                val listType = BatchListTypeToken().type
                val fileEvents: List<BatchEvent> =
                    gson.fromJson<List<BatchEvent>>(secureStorage.read(fileName), listType)

                events.addAll(fileEvents)
                secureStorage.delete(fileName)
            }

        // Clears every entry of this preferences file, not only the name set.
        sharedPreferences.edit().clear().apply()

        return analyticsApi.sendBatch(events)
            // Forgets only the names read above: a flush during the upload keeps its new batch.
            .doOnComplete(Action {
                val stored = sharedPreferences.getStringSet(FILE_NAMES_SHARED_PREFS_KEY, emptySet()).orEmpty()
                sharedPreferences.edit().putStringSet(FILE_NAMES_SHARED_PREFS_KEY, stored - fileNames).apply()
            })
            .toSingle(SuccessResultCallable.instance)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
