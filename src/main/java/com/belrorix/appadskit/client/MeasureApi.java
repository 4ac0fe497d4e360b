/*
 * Declares one call, sendMeasurement, marked with i2 carrying the path "/measurekit/". It takes a
 * d7 marked with a2 and returns m3 of qa of j8.
 */
package com.belrorix.appadskit.client;

import com.belrorix.appadskit.internal.a2;
import com.belrorix.appadskit.internal.d7;
import com.belrorix.appadskit.internal.i2;
import com.belrorix.appadskit.internal.j8;
import com.belrorix.appadskit.internal.m3;
import com.belrorix.appadskit.internal.qa;

public interface MeasureApi {
    @i2("/measurekit/")
    m3<qa<j8>> sendMeasurement(@a2 d7 measureRequest);
}
