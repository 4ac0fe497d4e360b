/*
 * One callback per kind of Link message: a finished link, a cancellation, an API error, a plain
 * event, or any Throwable; no state and no call order are fixed here.
 */
package com.pelleza.linkbase.internal.listener

import com.pelleza.linkbase.models.LinkCancellation
import com.pelleza.linkbase.models.LinkConnection
import com.pelleza.linkbase.models.LinkEvent
import com.pelleza.linkbase.models.PlaidApiError

/** Receives what a Link session sends over its channel. */
interface LinkEventListener {
    fun onSuccess(linkConnection: LinkConnection)
    fun onCancellation(linkCancellation: LinkCancellation)
    fun onApiError(plaidApiError: PlaidApiError)
    fun onEvent(linkEvent: LinkEvent)
    fun onException(exception: Throwable)
}
