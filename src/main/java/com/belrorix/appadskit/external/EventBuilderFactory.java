/*
 * Hands out a new e instance on every create() call.
 */
package com.belrorix.appadskit.external;

public final class EventBuilderFactory {
    public static e create() {
        return new e();
    }
}
