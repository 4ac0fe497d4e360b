package com.pelleza.linkbase

import com.pelleza.linkbase.models.LinkEventListener
import com.pelleza.linkbase.models.PlaidEnvironment

/**
 * Public Plaid configuration. The SDK will be in SANDBOX mode by default
 *
 * Set LinkEventListener to receive Link specific events.
 */
class LinkConfig {
    companion object {
        /**
         * Shared by the whole process. SANDBOX applies until this is reassigned.
         */
        var environment: PlaidEnvironment = PlaidEnvironment.SANDBOX
        var listener: LinkEventListener? = null
    }
}
