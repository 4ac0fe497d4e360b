package com.pelleza.linkbase.models

import com.pelleza.plog.LogLevel

/**
 * Options to configure PlaidLink.
 *
 * @property logLevel The logging level that the [PlaidLink] library performs logging at.
 * @property environment The Plaid environment that your App works with.
 * @property publicKey The public key identifying your Plaid account.
 */
data class PlaidOptions @JvmOverloads constructor(
        var logLevel: LogLevel = LogLevel.ASSERT,
        var environment: PlaidEnvironment = PlaidEnvironment.SANDBOX,
        var publicKey: String? = null
) {
    /**
     * Builder object to create [PlaidOptions] objects. Defaults are provided.
     *
     * @see environment
     * @see logLevel
     * @see publicKey
     * @see PlaidOptions
     */
    class Builder {
        /**
         * Every setter changes this one instance and build() returns it, so calls made after
         * build() still change the returned options.
         */
        private val options = PlaidOptions()

        fun build(): PlaidOptions {
            return options
        }

        fun environment(environment: PlaidEnvironment): Builder {
            options.environment = environment
            return this
        }

        fun logLevel(level: LogLevel): Builder {
            options.logLevel = level
            return this
        }

        /**
         * Passing null clears any key set before.
         */
        fun publicKey(publicKey: String?): Builder {
            options.publicKey = publicKey
            return this
        }
    }
}
