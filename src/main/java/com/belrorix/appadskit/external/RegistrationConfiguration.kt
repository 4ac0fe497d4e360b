/*
 * Carries the event type of one request, with a custom string form.
 */
package com.belrorix.appadskit.external

data class RegistrationConfiguration(
    val event: EventType
) {
    override fun toString(): String = "SAAKRegistrationConfiguration(SAAKConversionEvent=$event)"
}
