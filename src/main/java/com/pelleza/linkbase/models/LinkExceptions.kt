/*
 * Fixed-message exceptions, one per reason Link refuses to open. Each reason is a Kotlin object,
 * so one shared instance is used every time, and its stack trace is the one captured when that
 * object was first touched, not where it is thrown.
 */
package com.pelleza.linkbase.models

/** Reasons Link can't open, returned to the caller with result code -100. */
object PlaidMissingInternetPermissionException : Exception("The app's manifest must request android.permission.INTERNET")

object PlaidNoLinkConfigurationException : Exception("Link was opened without a link configuration")

object PlaidLinkConfigurationNoProductException : Exception("The link configuration has no products")

object PlaidLinkConfigurationNoLanguageException : Exception("The link configuration has no country codes")

object PlaidLinkConfigurationInvalidCountryCodeException : Exception("A country code is not an ISO-3166-1 code")

object PlaidLinkConfigurationInvalidLanguageException : Exception("The language is not an ISO 639 code")

object PlaidLinkConfigurationInvalidTokenException : Exception("The public token is not {type}-{environment}-{uuid}")

object PlaidLinkConfigurationAuthMissingUserNameException : Exception("Auth needs the user's legal name")

object PlaidLinkConfigurationAuthMissingEmailException : Exception("Auth needs the user's email address")

object PlaidLinkConfigurationAuthInvalidEmailException : Exception("The user's email address is not valid")

object PlaidLinkConfigurationInvalidInstitutionIdException : Exception("The institution id is not valid")

/**
 * A class rather than an object because its message carries the rejected code: 7 gives "Unknown
 * Link result code 7".
 */
class PlaidLinkInvalidResultCodeException(resultCode: Int) : Exception("Unknown Link result code $resultCode")
