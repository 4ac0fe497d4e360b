/*
 * Sends identify and track analytics events either straight through the analytics API or, when
 * batching is on, by queueing them in the batch collector. The user identity is kept as Gson JSON
 * in secure storage, and reading it can create and persist a fresh random identity, which also
 * fires an identify call. Direct calls turn each NetworkResult into a Completable through
 * handleResponse, while batched calls complete at once.
 */
package com.pelleza.analytics

import android.text.TextUtils
import com.google.gson.Gson
import com.pelleza.analytics.batch.BatchEventCollector
import com.pelleza.analytics.models.BatchEvent
import com.pelleza.analytics.models.EventType
import com.pelleza.analytics.segment.models.Identity
import com.pelleza.androidutils.wrappers.DateProvider
import com.pelleza.networking.models.NetworkResult
import com.pelleza.storage.SecureStorage
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class AnalyticsTracker<T : Analytics>(
    val analyticsApi: T,
    val secureStorage: SecureStorage,
    val plaidAnalyticsStorage: BatchEventCollector<T>,
    val plaidAnalyticsOptions: PlaidAnalyticsOptions = PlaidAnalyticsOptions(),
    val dateProvider: DateProvider = DateProvider()
) : AnalyticsModel {

    val gson = Gson()

    val userId: String?
        get() {
            val identity = identity
            return identity?.userId
        }

    /**
     * Returns null when the stored string is empty; only a FileNotFoundException from storage
     * creates a new identity.
     */
    val identity: Identity?
        get() {
            try {
                if (!TextUtils.isEmpty(secureStorage.getString(ANALYTICS_IDENTITY_INFO))) {
                    return gson.fromJson(
                        secureStorage.getString(ANALYTICS_IDENTITY_INFO),
                        Identity::class.java
                    )
                }
            } catch (exception: FileNotFoundException) {
                val identity = Identity(userId = UUID.randomUUID().toString())
                secureStorage.putString(
                    ANALYTICS_IDENTITY_INFO,
                    gson.toJson(identity)
                )
                // identify() itself runs now on this thread; only the subscription moves to the io
                // scheduler, and its result and errors are ignored.
                identify().subscribeOn(Schedulers.io()).subscribe({}, {})
                return identity
            }

            return null
        }

    /**
     * Throws synchronously, not through the Completable, when there is no identity or its userId
     * is empty. Batch mode queues the event and completes at once.
     */
    fun identify(): Completable {
        val latestIdentity = identity
        if (latestIdentity == null || latestIdentity.userId.isEmpty()) {
            throw IllegalStateException("You must set the userId with setUserId before tracking identity")
        }
        if (plaidAnalyticsOptions.batch) {
            plaidAnalyticsStorage.addBatchEvent(
                BatchEvent(
                    batchEventType = EventType.IDENTIFY,
                    userId = latestIdentity.userId,
                    properties = latestIdentity.traits,
                    timeStamp = formatTimestamp()
                )
            )
            return Completable.complete()
        } else {
            return analyticsApi
                .identify(latestIdentity.userId, latestIdentity.traits, null)
                .flatMapCompletable { response ->
                    handleResponse(response)
                }
        }
    }

    fun track(eventName: String): Completable {
        return trackWithProperties(eventName, emptyMap())
    }

    fun trackWithProperties(
        eventName: String,
        properties: Map<String, String>
    ): Completable {
        // userId may be null here and is passed on unchanged in both modes.
        if (plaidAnalyticsOptions.batch) {
            plaidAnalyticsStorage.addBatchEvent(
                BatchEvent(
                    batchEventType = EventType.TRACK,
                    eventName = eventName,
                    properties = properties,
                    userId = userId,
                    timeStamp = formatTimestamp()
                )
            )
            return Completable.complete()
        } else {
            return analyticsApi
                .track(userId, eventName, properties, null)
                .flatMapCompletable { response ->
                    handleResponse(response)
                }
        }
    }

    /**
     * Success completes; a ServerError becomes an IOException carrying the body's toString; a
     * NetworkError re-emits its own error.
     */
    fun handleResponse(response: NetworkResult<*, *>): Completable = when (response) {
        is NetworkResult.Success ->
            Completable.complete()
        is NetworkResult.ServerError ->
            Completable.error(IOException(response.body.toString()))
        is NetworkResult.NetworkError ->
            Completable.error(response.error)
    }

    /**
     * SimpleDateFormat is not thread-safe, so each call builds its own. Locale.US keeps ASCII
     * digits, and Z writes the offset as, for example, +0000.
     */
    fun formatTimestamp(): String {
        val dateFormatter = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZ",
            Locale.US
        )
        return dateFormatter.format(dateProvider.now())
    }

    /**
     * batch defaults to false, so a tracker built without options makes direct API calls.
     */
    data class PlaidAnalyticsOptions(val batch: Boolean = false)

    companion object {
        /**
         * Secure storage key for the identity JSON.
         */
        private const val ANALYTICS_IDENTITY_INFO = "identityInfo"
    }

}
