/*
 * Builds, once at class initialization, a lookup from each environment enum constant to the case
 * number 1, 2 or 3.
 */
package com.pelleza.linkbase.networking;

import com.pelleza.linkbase.models.PlaidEnvironment;

public final class EnvironmentSwitchMap {

    // Case number for each environment, indexed by its ordinal.
    public static final int[] ENVIRONMENT_SWITCH_MAP = new int[PlaidEnvironment.values().length];

    static {
        // Environment constants not assigned here keep the array default 0. For example, SANDBOX
        // reads back as 3.
        ENVIRONMENT_SWITCH_MAP[PlaidEnvironment.PRODUCTION.ordinal()] = 1;
        ENVIRONMENT_SWITCH_MAP[PlaidEnvironment.DEVELOPMENT.ordinal()] = 2;
        ENVIRONMENT_SWITCH_MAP[PlaidEnvironment.SANDBOX.ordinal()] = 3;
    }
}
