/*
 * Collects every stored crash file into one list and sends it to a reporter in a single call. The
 * reporter is built and configured from the work input. The stored files and their name set in
 * preferences are removed only after the send completes. On a send error everything stays in place
 * and the work asks to be retried.
 */
package com.pelleza.crashreporting.batch

import android.content.SharedPreferences
import androidx.work.Data
import androidx.work.ListenableWorker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelleza.crashreporting.models.CrashApiOptions
import com.pelleza.crashreporting.models.CrashEvent
import com.pelleza.storage.SecureStorage
import io.reactivex.Single

/** Sends every stored crash batch through the reporter named in the work input, then deletes it. */
internal class CrashUploadTask(
    private val secureStorage: SecureStorage,
    private val preferences: SharedPreferences,
    private val crashApiFactory: CrashApiFactory
) {
    private val gson = Gson()

    fun upload(inputData: Data): Single<ListenableWorker.Result> {
        // The reporter key and its options come from the work input under CrashEventBatcher's
        // keys, and the options are held there as JSON.
        val reporter = crashApiFactory.create(inputData.getString(CrashEventBatcher.CRASH_API_KEY))
        reporter.configure(gson.fromJson(inputData.getString(CrashEventBatcher.CRASH_OPTIONS), CrashApiOptions::class.java))
        val events = mutableListOf<CrashEvent>()
        // A missing name set counts as empty, so upload then sends an empty list.
        val fileNames = preferences.getStringSet(CrashEventBatcher.CRASH_EVENT_FILENAMES_ARR_KEY, emptySet()) ?: emptySet()
        fileNames.forEach { fileName ->
            events.addAll(gson.fromJson<List<CrashEvent>>(secureStorage.read(fileName), object : TypeToken<List<CrashEvent>>() {}.type))
        }
        return reporter.sendReports(events)
            .doOnComplete {
                // Deletes only the names read above, and only after sendReports completes.
                fileNames.forEach { secureStorage.delete(it) }
                preferences.edit().remove(CrashEventBatcher.CRASH_EVENT_FILENAMES_ARR_KEY).apply()
            }
            .toSingleDefault(ListenableWorker.Result.success())
            .onErrorReturnItem(ListenableWorker.Result.retry())
    }
}
