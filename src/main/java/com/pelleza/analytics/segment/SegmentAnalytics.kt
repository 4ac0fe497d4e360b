/*
 * Sends analytics events to the Segment HTTP API through a Retrofit-generated SegmentApi,
 * authenticating each request with a Basic header built from the write key. A single
 * SegmentContext with app, device, locale, OS and time zone data is built once in init and
 * attached to every outgoing model. identify and track check the user ids, stamp the current time
 * and return the API's Single unchanged. sendBatch splits a list into chunks of ten, converts each
 * BatchEvent with toSegmentEvent, and merges the chunk requests into one Completable that ignores
 * failures after logging them.
 */
package com.pelleza.analytics.segment

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.Base64
import com.pelleza.analytics.Analytics
import com.pelleza.analytics.models.BatchEvent
import com.pelleza.analytics.models.EventType
import com.pelleza.analytics.segment.models.SegmentBatch
import com.pelleza.analytics.segment.models.SegmentContext
import com.pelleza.analytics.segment.models.SegmentGroup
import com.pelleza.analytics.segment.models.SegmentIdentify
import com.pelleza.analytics.segment.models.SegmentModel
import com.pelleza.analytics.segment.models.SegmentScreen
import com.pelleza.analytics.segment.models.SegmentTrack
import com.pelleza.androidutils.DeviceInfo
import com.pelleza.androidutils.wrappers.DateProvider
import com.pelleza.networking.HostSettings
import com.pelleza.networking.NetworkLogLevel
import com.pelleza.networking.RetrofitFactory
import com.pelleza.networking.RetrofitOptions
import com.pelleza.networking.models.NetworkResult
import com.pelleza.plog.Logger
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Implementation of [Analytics] that provides tracking analytics to the segment backend.
 *
 * @constructor Creates an instance of SegmentAnalytics
 * @property plaidRetrofit The retrofit factory to create a retrofit instance
 * @property application The application context
 * @property dateProvider The date provider
 * @property segmentWriteKey The write key for the backend
 * @property applicationName The name of the application
 * @property applicationVersion The version of the application
 */
class SegmentAnalytics(
    plaidRetrofit: RetrofitFactory,
    application: Context,
    private val dateProvider: DateProvider,
    segmentWriteKey: String,
    applicationName: String? = null,
    applicationVersion: String? = null) : Analytics {

    /**
     * The base URL goes through HostSettings.resolve before the Retrofit instance is built, and
     * network logging is set to NONE.
     */
    private val retrofit: Retrofit = plaidRetrofit.getRetrofit(HostSettings.resolve(RETROFIT_BASE_URL),
        RetrofitOptions(logLevel = NetworkLogLevel.NONE))
    private val segmentApi = retrofit.create(SegmentApi::class.java)
    private val authHeader = buildAuthHeader(segmentWriteKey)
    /**
     * Assigned only in init and then shared by every identify, track and batch request, so device
     * and locale data reflect the moment of construction.
     */
    private var context: SegmentContext

    init {
        val app = DeviceInfo.getAppInfo(application)
        val device = DeviceInfo.getDeviceInfo()
        val appMap = buildNameVersionMap(
            applicationName,
            applicationVersion
        )
        val locale = Locale.getDefault().displayName
        val os = DeviceInfo.getOsInfo()
        val tz = TimeZone.getDefault().displayName
        context = SegmentContext(app = app, device = device, app_name_version = appMap, locale = locale, os = os, tz = tz)
    }

    /**
     * validateIds runs before any request object exists, so bad ids throw IllegalArgumentException
     * directly from this call, not through the returned Single.
     */
    @SuppressLint("CheckResult")
    override fun identify(
        userId: String?,
        properties: Map<String, String>?,
        anonymousId: String?
    ): Single<NetworkResult<Any, Any>> {
        validateIds(anonymousId, userId)
        return segmentApi.identify(
            authHeader,
            SegmentIdentify(
                anonymousId = anonymousId,
                context = context,
                timestamp = currentTimestamp(),
                traits = properties,
                userId = userId
            )
        )
    }

    private fun validateIds(anonymousId: String?, userId: String?){
        // Fails when both ids are null or empty; for example anonymousId "" with userId null is
        // rejected here.
        require(!(anonymousId.isNullOrEmpty() && userId.isNullOrEmpty())) {
            "Provide anonymousId or userId but not both"
        }
        // Fails when both ids are non-null, even if one is empty; for example anonymousId "" with
        // userId "u1" passes the first check but is rejected here.
        require(!(anonymousId != null && userId != null)) {
            "Only provide anonymousId or userId but not both"
        }
    }

    @SuppressLint("CheckResult")
    override fun track(
        userId: String?,
        event: String,
        properties: Map<String, String>?,
        anonymousId: String?
    ): Single<NetworkResult<Any, Any>> {
        validateIds(anonymousId, userId)

        return segmentApi.track(authHeader,
            SegmentTrack(
                anonymousId = anonymousId,
                context = context,
                event = event,
                timestamp = currentTimestamp(),
                properties = properties,
                userId = userId
            )
        )
    }

    /**
     * Attempts to send multiple batches of [BatchEvent], at most ten events per batch.
     * Failed batches are logged and otherwise ignored.
     *
     * @return [Completable] merging every batch request
     */
    @SuppressLint("CheckResult")
    override fun sendBatch(batchEvents: List<BatchEvent>): Completable {
        val completableList = mutableListOf<Completable>()
        // End index of the first chunk, clamped to the last element; an empty list gives -1, the
        // step range below is empty, and merging no Completables completes at once.
        var maxIndex =  if (9 >= batchEvents.size) batchEvents.size - 1 else 9
        (0 until batchEvents.size step 10).forEach { i ->
            val events = mutableListOf<SegmentModel>()
            (i..maxIndex).forEach {
                // Batched events keep their own timeStamp rather than getting currentTimestamp().
                events.add(batchEvents[it].toSegmentEvent())
            }
            val completable = segmentApi.sendBatch(
                authHeader,
                SegmentBatch(batch = events, context = context)
            )
                .flatMapCompletable {
                    // ServerError becomes an IOException carrying the body text, and NetworkError
                    // passes its own error on, so both reach the logging step below.
                    when (it) {
                        is NetworkResult.Success -> Completable.complete()
                        is NetworkResult.ServerError -> Completable.error(IOException(it.body.toString()))
                        is NetworkResult.NetworkError -> Completable.error(it.error)
                    }
                }.doOnError {
                    // Errors are logged and then turned into completion, so one failed chunk never
                    // fails the merged Completable or stops the other chunks.
                    Logger.log(it)
                }.onErrorComplete()
            completableList.add(completable)
            // Moves the end index to the next chunk; with 23 events the chunks are 0..9, 10..19,
            // then 29 is clamped to 22, giving 20..22.
            maxIndex += 10
            if(maxIndex >= batchEvents.size) maxIndex = batchEvents.size - 1
        }
        return Completable.merge(completableList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun buildNameVersionMap(
        name: String?,
        version: String?
    ): Map<String, String>? {
        val appNameVersion = mutableMapOf<String, String>()
        if(name != null) appNameVersion["name"] = name
        if(version != null) appNameVersion["version"] = version
        // Returns null instead of an empty map when neither name nor version was given.
        return if (appNameVersion.isEmpty()) null else appNameVersion
    }

    /**
     * Base64 encoded auth header for backend submission
     *
     * @param writeKey The backend write key
     * @return [String] of header
     */
    private fun buildAuthHeader(
        writeKey: String
    ): String {
        // The write key is the username and the password is empty, so the credentials are the key
        // followed by a colon.
        val credentials = "$writeKey:"
        val encodedBytes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            base64Encode(credentials.toByteArray())
        } else {
            // Before API 26 the Android Base64 class is used, and NO_WRAP keeps line breaks out of
            // the header value.
            Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)
        }
        return "Basic $encodedBytes"
    }

    /**
     * A new formatter is made on each call, so no formatter instance is shared; Z writes the zone
     * offset as, for example, +0000, and Locale.US keeps the digits ASCII.
     */
    private fun currentTimestamp() =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(dateProvider.now())

    @TargetApi(Build.VERSION_CODES.O)
    private fun base64Encode(bytes: ByteArray): String {
        return java.util.Base64.getEncoder().encodeToString(bytes).trim()
    }


    /**
     * The when has no else branch, so adding an EventType value stops compilation until a matching
     * branch is added here.
     */
    private fun BatchEvent.toSegmentEvent(): SegmentModel {
        return when(batchEventType) {
            EventType.IDENTIFY -> SegmentIdentify(
                anonymousId = anonymousId,
                context = context,
                timestamp = timeStamp,
                traits = properties,
                userId = userId
            )
            EventType.TRACK -> SegmentTrack(
                anonymousId = anonymousId,
                context = context,
                event = eventName ?: "",
                timestamp = timeStamp,
                properties = properties,
                userId = userId
            )
            // For GROUP events the eventName field carries the group id, and a missing value
            // becomes an empty string, as it does for TRACK and SCREEN.
            EventType.GROUP -> SegmentGroup(
                anonymousId = anonymousId,
                context = context,
                groupId = eventName ?: "",
                timestamp = timeStamp,
                traits = properties,
                userId = userId
            )
            EventType.SCREEN -> SegmentScreen(
                anonymousId = anonymousId,
                context = context,
                eventName = eventName ?: "",
                timestamp= timeStamp,
                properties = properties,
                userId = userId
            )
        }
    }

    companion object {
        /**
         * Resolved through HostSettings when the Retrofit instance is created; endpoint paths are
         * relative to this base.
         */
        private const val RETROFIT_BASE_URL = "https://api.segment.io/v1/"
    }
}
