/*
 * Pulls one-time codes out of incoming SMS broadcasts. onReceive checks READ_SMS through the
 * permission wrapper and confirms the SMS-received action, then parses the intent's messages and
 * hands each message's first digit run to the listener held in the companion.
 */
package com.pelleza.linkbase

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Telephony
import android.telephony.SmsMessage
import com.pelleza.androidutils.wrappers.PermissionsWrapper
import com.pelleza.androidutils.wrappers.SmsIntentParser
import java.util.regex.Pattern

/**
 * Reads SMS and calls back to the listener if an SMS has a numeric sequence of at least 6 digits.
 */
internal class LinkSmsReceiver(
    private val permissionWrapper: PermissionsWrapper,
    private val telephonyWrapper: SmsIntentParser
) : BroadcastReceiver() {

    interface OtpListener {
        fun onCodeReceived(code: String)
    }

    /**
     * Returns without doing anything when permission is missing or the action differs; each
     * message in the intent can trigger its own callback.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val permissionResult: Int = permissionWrapper.checkPermission(context, Manifest.permission.READ_SMS)

        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            return
        }
        if(!intent.action.equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) return

        val messages: Array<out SmsMessage> = telephonyWrapper.getMessages(intent)
        for (smsMessage in messages) {
            // The greedy six-or-more pattern takes the whole digit run: "Your code 1234567" gives
            // "1234567", while a body with only "12345" gives nothing.
            val codePattern = Pattern.compile("(\\d{6,})")
            val matcher = codePattern.matcher(smsMessage.messageBody)
            if (matcher.find()) {
                listener?.onCodeReceived(matcher.group(0))
            }
        }
    }

    companion object {
        /**
         * Shared by every receiver instance and null until setListener runs; until then found
         * codes are dropped.
         */
        private var listener: OtpListener? = null

        fun setListener(listener: OtpListener) {
            this.listener = listener
        }
    }
}
