/*
 * Turns navigation URLs from the Link page into listener callbacks. handleUrl returns false for
 * any URL whose scheme is not plaidlink and true for every other URL, even when a required
 * parameter is missing or the action is unknown. The session id is remembered across calls, so a
 * later URL without one still reports the last one seen. Exceptions thrown while building results
 * or inside listener callbacks are caught and passed to onException.
 */
package com.pelleza.linkbase.internal

import android.content.res.Resources
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelleza.linkbase.LinkbaseStringIds
import com.pelleza.linkbase.models.LinkAccount
import com.pelleza.linkbase.models.LinkCancellation
import com.pelleza.linkbase.models.LinkConnection
import com.pelleza.linkbase.models.LinkConnectionMetadata
import com.pelleza.linkbase.models.LinkEvent
import com.pelleza.linkbase.models.LinkEventMetadata
import com.pelleza.linkbase.models.LinkExitMetadata
import com.pelleza.linkbase.models.PlaidApiError

/**
 * Reads the callback URLs the Link page navigates to, plaidlink://ACTION?params:
 * connected (public_token, accounts as JSON), exit (status, or error_code with display_message,
 * error_message, error_type), event (event_name), open, external (url), sms_permission.
 * Every action may carry link_session_id, institution_id and institution_name.
 */
class LinkUrlParser(
    private val resources: Resources,
    private val listener: Listener,
    private val internalCallback: InternalCallback
) : InternalDelegate {

    /**
     * A handled URL reaches one of these callbacks, and onException as well if parsing or that
     * callback throws.
     */
    interface Listener {
        fun onLinkConnection(linkConnection: LinkConnection)
        fun onLinkCancellation(linkCancellation: LinkCancellation)
        fun onPlaidApiError(plaidApiError: PlaidApiError)
        fun onException(exception: Throwable)
        fun onEvent(linkEvent: LinkEvent)
        fun onOpenLink()
        fun onUrlRequested(url: String)
        fun onUnknownAction(action: String, linkEventMetadata: LinkEventMetadata)
        fun onSmsPermissionRequested()
    }

    /**
     * This stays null until a URL carries a non-empty link_session_id, and it is never reset
     * afterwards.
     */
    private var linkSessionId: String? = null

    override fun linkSessionId(): String? = linkSessionId

    override fun handleUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme != SCHEME) return false
        // A parameter that is present but has no value counts as absent, so it cannot overwrite
        // the session id or satisfy a required field.
        val param = { name: String -> uri.getQueryParameter(name)?.takeIf { it.isNotEmpty() } }
        param("link_session_id")?.let { linkSessionId = it }
        val institutionId = param("institution_id")
        val institutionName = param("institution_name")
        val metadata = LinkEventMetadata(linkSessionId, institutionId, institutionName, param("view_name"), param("error_code"), param("timestamp"))
        try {
            when (val action = uri.host ?: "") {
                "connected" -> {
                    // This return leaves handleUrl with missingField's true, so onLinkConnection
                    // is never called without a token.
                    val publicToken = param("public_token") ?: return missingField("public_token")
                    // An absent accounts parameter gives an empty list. Malformed JSON makes Gson
                    // throw inside the try, and the exception reaches onException.
                    val accounts = param("accounts")?.let { json ->
                        Gson().fromJson<List<LinkAccountResponse>>(json, object : TypeToken<List<LinkAccountResponse>>() {}.type)
                            .map { LinkAccount.fromResponse(it) }
                    } ?: emptyList()
                    listener.onLinkConnection(LinkConnection(publicToken,
                        LinkConnectionMetadata(accounts, institutionId, institutionName, linkSessionId ?: "")))
                }
                "exit" -> {
                    val errorCode = param("error_code")
                    // For example, exit with error_code=E and display_message=D calls
                    // onPlaidApiError with D and E, while exit with only status=S calls
                    // onLinkCancellation with S.
                    if (errorCode != null) {
                        listener.onPlaidApiError(PlaidApiError(param("display_message") ?: "", errorCode, param("error_message"),
                            param("error_type"), LinkExitMetadata(linkSessionId, param("status"))))
                    } else {
                        listener.onLinkCancellation(LinkCancellation(linkSessionId ?: "", institutionId, institutionName, param("status")))
                    }
                }
                "event" -> listener.onEvent(LinkEvent(param("event_name") ?: return missingField("event_name"), metadata))
                "open" -> {
                    // onOpenLink runs before internalCallback.onComplete, and this is the only
                    // action that calls the internal callback.
                    listener.onOpenLink()
                    internalCallback.onComplete()
                }
                "external" -> listener.onUrlRequested(param("url") ?: return missingField("url"))
                "sms_permission" -> listener.onSmsPermissionRequested()
                else -> listener.onUnknownAction(action, metadata)
            }
        } catch (e: Exception) {
            listener.onException(e)
        }
        return true
    }

    /**
     * Reports a MISSING_REQUIRED_FIELD error whose display text comes from resources and whose
     * message names the field; for example, external without url gives Missing url. It returns
     * true so callers can return it directly as handleUrl's result.
     */
    private fun missingField(name: String): Boolean {
        listener.onPlaidApiError(PlaidApiError(resources.getString(LinkbaseStringIds.missing_required_field_display_message),
            "MISSING_REQUIRED_FIELD", "Missing $name", metadata = LinkExitMetadata(linkSessionId)))
        return true
    }

    companion object {
        /**
         * The comparison with this value is exact and case-sensitive, so a scheme written with
         * different case is not handled.
         */
        const val SCHEME = "plaidlink"
    }
}
