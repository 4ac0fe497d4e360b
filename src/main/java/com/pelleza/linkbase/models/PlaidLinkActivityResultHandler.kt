package com.pelleza.linkbase.models

import android.content.Intent
import android.os.Parcelable

/**
 * A PlaidLinkActivityResultHandler is an object that delivers the result of Link
 *
 * @property requestCode The requestCode specified when creating this handler
 * @property successHandler The closure to be executed after the request succeeds
 * @property cancelHandler The closure to be executed when Link is cancelled or exited
 * @property apiErrorHandler The closure to be executed when an API error is returned
 * @property exceptionHandler The closure to be executed when an exception is returned
 */
open class PlaidLinkActivityResultHandler(
        val requestCode: Int,
        val successHandler: (
                (linkSuccess: LinkConnection) -> Unit
                )? = null,
        val cancelHandler: (
                (linkExit: LinkCancellation) -> Unit
                )? = null,
        val apiErrorHandler: (
                (apiError: PlaidApiError) -> Unit
                )? = null,
        val exceptionHandler: (
                (exception: Throwable) -> Unit
                )? = null
) {

    /**
     * Function to handle onActivityResult for the Link activity
     * The result will be delivered to the handler matching the result code
     *
     * @param requestCode The requestCode from onActivityResult
     * @param resultCode The resultCode from onActivityResult
     * @param data The data from onActivityResult
     * @return true if the request code matched and data was present, or the result code was 0
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // A different request code, or a null Intent with a result code other than 0, returns
        // false before any handler runs.
        if (requestCode != this.requestCode || (data == null && resultCode != 0)) {
            return false
        }

        when (resultCode) {
            // Code 0 reads no extras; the cancel handler gets a cancellation built from an empty
            // string.
            0 -> {
                // Cancelled without a result payload
                val exit = LinkCancellation("")
                cancelHandler?.invoke(exit)
            }
            100 -> {
                // Each code casts "link_result" to its own type, so a missing extra or one of
                // another type makes the cast throw.
                successHandler?.invoke(data?.getParcelableExtra<Parcelable>("link_result") as LinkConnection)
            }
            101 -> {
                cancelHandler?.invoke(data?.getParcelableExtra<Parcelable>("link_result") as LinkCancellation)
            }
            102 -> {
                apiErrorHandler?.invoke(data?.getParcelableExtra<Parcelable>("link_result") as PlaidApiError)
            }
            -100 -> {
                // Code -100 carries a Serializable extra, not a Parcelable.
                exceptionHandler?.invoke(data?.getSerializableExtra("link_result") as Exception)
            }
            else -> {
                // An unlisted code throws even when the request code matched, rather than
                // returning false.
                throw PlaidLinkInvalidResultCodeException(resultCode)
            }
        }

        // Returns true once dispatched, even if the matching handler was null.
        return true
    }
}
