package com.belrorix.appadskit.client;

import com.belrorix.appadskit.external.EventParams;
import com.belrorix.appadskit.external.d;
import com.belrorix.appadskit.internal.x;

import java.util.List;

public interface AdRequestClient {
    /**
     * Having a single abstract method, it can be implemented by a lambda.
     */
    x request(List<String> list, d registrationConfiguration, EventParams eventParams);
}
