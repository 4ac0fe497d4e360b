/*
 * Declares how one EventRequest is made from the app ids, the registration config, the device info
 * and optional event params, which may be null.
 */
package com.belrorix.appadskit.factory

import com.belrorix.appadskit.external.EventParams
import com.belrorix.appadskit.external.RegistrationConfiguration
import com.belrorix.appadskit.internal.EventRequest
import com.belrorix.appadskit.model.DeviceInfo

interface RequestFactory {

    fun createRequest(uuids: List<String>, event: RegistrationConfiguration, deviceInfo: DeviceInfo, listener: EventParams?): EventRequest
}
