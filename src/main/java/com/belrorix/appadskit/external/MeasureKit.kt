/*
 * Records conversion events. initialize stores the app ids, sends an install event on the first
 * launch only, and sends an open event on every call. trackEvent reads the stored ids back and
 * asks the client to send the event. Both lateinit fields must be assigned before initialize or
 * trackEvent runs, or Kotlin throws UninitializedPropertyAccessException. Each request's handle is
 * kept in a shared bag until flush clears it.
 */
package com.belrorix.appadskit.external

import android.util.Log
import com.belrorix.appadskit.client.AdRequestClient
import com.belrorix.appadskit.internal.Action
import com.belrorix.appadskit.internal.Consumer
import com.belrorix.appadskit.internal.DisposableBag
import com.belrorix.appadskit.internal.addTo
import com.belrorix.appadskit.provider.EventProvider

class MeasureKit {

    lateinit var sAAKPreference: EventProvider
    lateinit var sAAKClient: AdRequestClient

    private val scheduler = DisposableBag()

    internal class SuccessAction(private val event: RegistrationConfiguration) : Action {

        override fun run() {
            Log.d(TAG, "${event.event} tracked")
        }

        companion object {

            private const val TAG = "MeasureKit"
        }
    }

    internal class ErrorConsumer(private val event: RegistrationConfiguration) : Consumer<Throwable> {

        override fun accept(error: Throwable) {
            Log.e(TAG, "${event.event} failed to track, error: ${error.message}")
        }

        companion object {

            private const val TAG = "MeasureKit"
        }
    }

    fun flush() = scheduler.clear()

    fun trackEvent(
        event: RegistrationConfiguration,
        listener: EventParams? = null
    ) {
        val client = sAAKClient
        // When the preferences are unavailable or the key is absent, the list falls back to a
        // single empty string rather than an empty list.
        val appIds = sAAKPreference.getPreferences()
            ?.getStringSet(SP_KEY_AAK_SNAPKIT_APP_IDS, setOf(""))
            ?.toList() ?: listOf("")

        client.request(appIds, event, listener)
            .subscribe(SuccessAction(event), ErrorConsumer(event))
            .addTo(scheduler)
    }

    fun initialize(appIds: List<String>) {
        // The ids are saved first so the trackEvent calls below read them back; apply writes to
        // disk asynchronously but updates the in-memory preferences at once.
        sAAKPreference.getPreferences()
            ?.edit()
            ?.putStringSet(SP_KEY_AAK_SNAPKIT_APP_IDS, appIds.toSet())
            ?.apply()

        // The install event is only reported on the first launch
        if (sAAKPreference.getPreferences()?.getBoolean(SP_KEY_AAK_FIRST_LAUNCH, true) ?: true) {
            trackEvent(RegistrationConfiguration(EventType.APP_INSTALL))
            sAAKPreference.getPreferences()
                ?.edit()
                ?.putBoolean(SP_KEY_AAK_FIRST_LAUNCH, false)
                ?.apply()
        }
        trackEvent(RegistrationConfiguration(EventType.APP_OPEN))
    }

    companion object {

        private const val SP_KEY_AAK_SNAPKIT_APP_IDS = "SP_KEY_AAK_SNAPKIT_APP_IDS"
        private const val SP_KEY_AAK_FIRST_LAUNCH = "SP_KEY_AAK_FIRST_LAUNCH"
    }
}
