package com.pelleza.linkbase.models

/**
 * Object that holds the metadata for Plaid Link
 *
 * @property publicKey The public key
 */
data class PlaidMetadata constructor(
        val publicKey: String
)
