/*
 * Declares one method that takes a string list, a registration configuration and event parameters,
 * and returns an x.
 */
package com.belrorix.appadskit.client;

import com.belrorix.appadskit.external.EventParams;
import com.belrorix.appadskit.external.RegistrationConfiguration;
import com.belrorix.appadskit.internal.x;

import java.util.List;

public interface AdRequestClient {
    x request(List<String> list, RegistrationConfiguration registrationConfiguration, EventParams eventParams);
}
