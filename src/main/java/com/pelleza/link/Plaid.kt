/*
 * Keeps one process-wide Plaid that owns the PlaidComponent built from the application and the
 * options, and starts LinkActivity for a result. Calling initialize again replaces the earlier
 * instance and its component. Reading instance or component before the first initialize throws
 * UninitializedPropertyAccessException.
 */
package com.pelleza.link

import android.app.Activity
import android.app.Application
import com.pelleza.linkbase.models.BaseLinkConfiguration
import com.pelleza.linkbase.models.PlaidOptions

/**
 * The entry to Link. Initialize it once with the app and its options (the public key is the
 * token Link is opened with), then open Link from an activity; the result comes to that activity's
 * onActivityResult (read it with PlaidLinkActivityResultHandler).
 */
class Plaid private constructor(application: Application, options: PlaidOptions) {

    internal val component = PlaidComponent(application, options)

    companion object {
        const val LINK_REQUEST_CODE = 3364

        @JvmStatic
        lateinit var instance: Plaid
            private set

        // Reads through instance on every access, so after a later initialize it returns the new
        // component.
        internal val component: PlaidComponent
            get() = instance.component

        @JvmStatic
        fun initialize(application: Application, options: PlaidOptions) {
            instance = Plaid(application, options)
        }

        // @JvmOverloads gives Java callers a two-argument form that uses LINK_REQUEST_CODE.
        // onActivityResult must compare against the same request code that was passed here.
        @JvmStatic
        @JvmOverloads
        fun openLink(activity: Activity, configuration: BaseLinkConfiguration, requestCode: Int = LINK_REQUEST_CODE) {
            activity.startActivityForResult(LinkActivity.createIntent(activity, configuration), requestCode)
        }
    }
}
