/*
 * Sends crash events to a Sentry-style store API through Retrofit and builds those events from
 * throwables. configure must run before sendReports or recordException, because it sets the
 * lateinit API and options fields they read. recordException fills a CrashEvent and passes it to
 * enrich. enrich replaces the event's breadcrumbs with the ring buffer's snapshot and its contexts
 * with app, device and os data. sendReports makes one store call per event and merges them into
 * one Completable.
 */
package com.pelleza.crashreporting.sentry

import com.google.gson.GsonBuilder
import com.pelleza.androidutils.DeviceInfo
import com.pelleza.crashreporting.models.Breadcrumb
import com.pelleza.crashreporting.models.Context
import com.pelleza.crashreporting.models.CrashApiOptions
import com.pelleza.crashreporting.models.CrashEvent
import com.pelleza.crashreporting.models.CrashReporter
import com.pelleza.crashreporting.sentry.models.interfaces.ExceptionInterface
import com.pelleza.crashreporting.util.RingBuffer
import com.pelleza.networking.HostSettings
import com.pelleza.networking.NetworkLogLevel
import com.pelleza.networking.RetrofitFactory
import com.pelleza.networking.RetrofitOptions
import io.reactivex.Completable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

internal class SentryCrashReporter(
    private val application: android.content.Context,
    private val plaidRetrofit: RetrofitFactory
) : CrashReporter() {
    /**
     * Reading this or crashApiOptions before configure throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sentryRetrofitApi: SentryApi
    private lateinit var crashApiOptions: CrashApiOptions
    /**
     * Created with capacity 50; each recorded event gets a copy of its snapshot.
     */
    private val breadcrumbs: RingBuffer<Breadcrumb> = RingBuffer(50)
    /**
     * Readable from outside but set only inside this class; its current value, possibly null, goes
     * into every context that addContexts builds.
     */
    var eventId: UUID? = null
        private set

    override fun configure(crashApiOptions: CrashApiOptions) {
        this.crashApiOptions = crashApiOptions
        // Gson uses ContextSerializer, so each context is written as a flat object of its data
        // entries; Date fields use a second-precision pattern with no zone.
        this.sentryRetrofitApi = plaidRetrofit
            .getRetrofit(
                HostSettings.resolve("https://crash-reports.example/api/PROJECT_ID/"),
                RetrofitOptions(
                    logLevel = NetworkLogLevel.NONE,
                    gson = GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .registerTypeAdapter(
                            Context::class.java,
                            ContextSerializer())
                        .create()))
                .create(SentryApi::class.java)
    }

    /**
     * The API key is sent both inside the auth header and as its own argument.
     */
    override fun sendReports(eventList: List<CrashEvent>): Completable {
        val completables: MutableList<Completable> = mutableListOf()
        eventList.forEach { event ->
            completables.add(
                sentryRetrofitApi.storeEvent(
                    getAuthHeader(),
                    crashApiOptions.apiKey,
                    event
                )
            )
        }
        // merge runs all calls together, completes once every call completes and fails on the
        // first error; an empty list completes at once.
        return Completable.merge(completables)
    }

    override fun recordException(error: Throwable): CrashEvent {
        // Removing the dashes gives 32 hex digits, so "123e4567-e89b-12d3-a456-426614174000"
        // becomes "123e4567e89b12d3a456426614174000".
        val crashEvent = CrashEvent(
            event_id = UUID.randomUUID().toString().replace("-", ""),
            message = error.message,
            timestamp = getTimestamp(),
            level = CrashEvent.Level.ERROR,
            user = crashApiOptions.user,
            environment = crashApiOptions.getEnvironment(),
            exception = ExceptionInterface(error),
        )

        return enrich(crashEvent)
    }
    /**
     * The API key is placed into the format string resource.
     */
    private fun getAuthHeader(): String {
        return application.getString(
            com.pelleza.crashreporting.R.string.sentry_auth_token_format,
            crashApiOptions.apiKey
        )
    }
    private fun getTimestamp(): String {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe when
        // shared.
        val df = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ",
            Locale.getDefault()
        )
        // Pinning the zone keeps the timestamp independent of the device's zone setting.
        df.timeZone = TimeZone.getTimeZone("gmt")
        return df.format(Date())
    }

    private fun enrich(crashEvent: CrashEvent): CrashEvent {
        addBreadcrumbs(crashEvent)
        addContexts(crashEvent)
        return crashEvent
    }
    private fun addBreadcrumbs(crashEvent: CrashEvent) {
        // Clearing first means calling enrich twice on an event does not duplicate breadcrumbs.
        crashEvent.breadcrumbs.clear()
        crashEvent.breadcrumbs.addAll(breadcrumbs.snapshot())
    }
    private fun addContexts(crashEvent: CrashEvent) {
        // Any earlier contexts are dropped, leaving only these three keys; null data serializes as
        // an empty object.
        crashEvent.contexts.clear()
        crashEvent.contexts["app"] = Context(
            eventId = eventId,
            data = DeviceInfo.getAppInfo(application)?.toMap()
        )
        crashEvent.contexts["device"] = Context(
            eventId = eventId,
            data = DeviceInfo.getDeviceInfo()?.toMap()
        )
        crashEvent.contexts["os"] = Context(
            eventId = eventId,
            data = DeviceInfo.getOsInfo()?.toMap()
        )
    }
}
