/*
 * Turns channel messages into listener callbacks. dispatch skips any message whose ID is already
 * in the caller's list, records the ID, and routes the message by its action string to one of
 * three handlers. Each handler reads fields from the JSON payload and builds a model, throwing
 * NoSuchElementException when a required field is absent. The handler catches that exception and
 * reports it through reportMissingField as an API error instead of making its normal callback.
 * Optional fields absent from the payload become null.
 */
package com.pelleza.link_chrome_custom_tabs.event

import android.content.res.Resources
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.pelleza.link_chrome_custom_tabs.ChromeTabsStringIds
import com.pelleza.linkbase.data.models.ChannelMessage
import com.pelleza.linkbase.internal.LinkAccountResponse
import com.pelleza.linkbase.internal.listener.LinkEventListener
import com.pelleza.linkbase.models.LinkAccount
import com.pelleza.linkbase.models.LinkCancellation
import com.pelleza.linkbase.models.LinkConnection
import com.pelleza.linkbase.models.LinkConnectionMetadata
import com.pelleza.linkbase.models.LinkEvent
import com.pelleza.linkbase.models.LinkEventMetadata
import com.pelleza.linkbase.models.LinkExitMetadata
import com.pelleza.linkbase.models.PlaidApiError
import java.util.NoSuchElementException

/**
 * LinkEventDispatcher contains methods that process ChannelMessages and dispatch it to the
 * appropriate callbacks
 */
object LinkEventDispatcher {
    /**
     * Processes the given ChannelMessage once and dispatches it to the listener by its action
     *
     * @param message The ChannelMessage to process
     * @param resources The Resources object for getting localized errors
     * @param listener The listener for dispatching Link events
     * @param channelMessages The running list of ids of ChannelMessages that have been processed
     */
    fun dispatch(
        message: ChannelMessage,
        resources: Resources,
        listener: LinkEventListener,
        channelMessages: MutableList<String>
    ) {
        // A message with a null ID is never recorded, so it is handled again on every fetch that
        // returns it.
        if (channelMessages.contains(message.id)) return
        message.id?.let { id -> synchronized(channelMessages) { channelMessages.add(id) } }
        // Actions are matched exactly. Any other action, including null, is still recorded above
        // but produces no callback.
        when (message.action) {
            "onEvent" -> handleEvent(message.payload, resources, listener)
            "onSuccess" -> handleSuccess(message.payload, resources, listener)
            "onExit" -> handleCancellation(message.payload, resources, listener)
        }
    }

    private fun handleCancellation(
        payload: JsonObject,
        resources: Resources,
        listener: LinkEventListener
    ) {
        try {
            // Only link_session_id is required; the institution fields and status are optional.
            listener.onCancellation(
                LinkCancellation(
                        linkSessionId = payload.getAsJsonPrimitive("link_session_id")?.asString
                            ?: throw NoSuchElementException("link_session_id"),
                        institutionId = payload.getAsJsonPrimitive("institution_id")?.asString,
                        institutionName = payload.getAsJsonPrimitive("institution_name")?.asString,
                        status = payload.getAsJsonPrimitive("status")?.asString
                    )
            )
        } catch (e: NoSuchElementException) {
            reportMissingField(e, resources, listener)
        }
    }

    private fun handleSuccess(
        payload: JsonObject,
        resources: Resources,
        listener: LinkEventListener
    ) {
        try {
            // Arguments are evaluated in order, so a missing public_token throws before the
            // accounts array is parsed.
            listener.onSuccess(
                LinkConnection(
                        publicToken = payload.getAsJsonPrimitive("public_token")?.asString
                            ?: throw NoSuchElementException("public_token"),
                        metadata =
                        LinkConnectionMetadata(
                                accounts =
                                payload.getAsJsonArray("accounts")?.let { jsonArray ->
                                    Gson()
                                        .fromJson<List<LinkAccountResponse>>(
                                            jsonArray,
                                            object :
                                                TypeToken<
                                                    List<LinkAccountResponse>>() {}.type
                                        )
                                        .map { response -> LinkAccount.fromResponse(response) }
                                }
                                    ?: emptyList(),
                                institutionId =
                                payload.getAsJsonPrimitive("institution_id")?.asString,
                                institutionName =
                                payload.getAsJsonPrimitive("institution_name")?.asString,
                                linkSessionId =
                                payload.getAsJsonPrimitive("link_session_id")?.asString
                                    ?: throw NoSuchElementException("link_session_id"),
                                linkChallenge = emptyMap()
                            )
                    )
            )
        } catch (e: NoSuchElementException) {
            reportMissingField(e, resources, listener)
        }
    }

    private fun handleEvent(
        payload: JsonObject,
        resources: Resources,
        listener: LinkEventListener
    ) {
        try {
            listener.onEvent(
                LinkEvent(
                        eventName = payload.getAsJsonPrimitive("event_name")?.asString
                            ?: throw NoSuchElementException("event_name"),
                        metadata =
                        Gson().fromJson<LinkEventMetadata>(
                                payload,
                                LinkEventMetadata::class.java
                            )
                    )
            )
        } catch (e: NoSuchElementException) {
            reportMissingField(e, resources, listener)
        }
    }

    private fun reportMissingField(
        e: Exception,
        resources: Resources,
        listener: LinkEventListener
    ) {
        // The error code is always "MISSING_REQUIRED_FIELD", and the exception message, which is
        // the missing key, becomes the third argument. For example, a payload without public_token
        // yields an error carrying the localized message, "MISSING_REQUIRED_FIELD" and
        // "public_token".
        listener.onApiError(
            PlaidApiError(
                    resources.getString(ChromeTabsStringIds.missing_required_field_message),
                    "MISSING_REQUIRED_FIELD",
                    e.localizedMessage,
                    metadata = LinkExitMetadata()
                )
        )
    }
}
