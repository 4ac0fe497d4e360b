package com.pelleza.linkbase

import android.os.Parcelable
import java.io.Serializable

/**
 * Sealed, so a when over a result can cover Success, Exit, Cancel, OauthResult and Dismiss without
 * an else branch.
 */
public sealed class LinkResult {

    /**
     * The user successfully linked their account.
     * This optionally contains an [Int], a [android.os.Parcelable] or a [java.io.Serializable].
     */
    public class Success : LinkResult {
        /**
         * Each value is null unless passed to the constructor, and several can be set together.
         */
        public val integerValue: Int?
        public val parcelableValue: Parcelable?
        public val serializableValue: Serializable?

        /**
         * Create a success event.
         *
         * @param integer An optional [Int]
         * @param parcelable An optional [android.os.Parcelable]
         * @param serializable An optional [java.io.Serializable]
         */
        constructor(
            integer: Int? = null,
            parcelable: Parcelable? = null,
            serializable: Serializable? = null
        ) {
            this.integerValue = integer
            this.serializableValue = serializable
            this.parcelableValue = parcelable
        }
    }

    public object Exit : LinkResult()

    public object Cancel : LinkResult()

    public class OauthResult(
        public val oauthStateId: String
    ) : LinkResult()

    public object Dismiss : LinkResult()
}
