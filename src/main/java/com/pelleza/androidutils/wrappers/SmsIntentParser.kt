package com.pelleza.androidutils.wrappers

import android.content.Intent
import android.provider.Telephony

/**
 * Wrapper around the call that parses SmsMessages from an intent.
 */
class SmsIntentParser {
    /**
     * Gives one SmsMessage per PDU; a long text can arrive in several parts.
     */
    fun getMessages(intent: Intent) = Telephony.Sms.Intents.getMessagesFromIntent(intent)
}
