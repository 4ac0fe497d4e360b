// Stand-in for the Facebook core SDK logging categories.
package com.facebook;

public enum LoggingBehavior {
    /**
     * Only APP_EVENTS exists here. The SDK's enum has more categories.
     */
    APP_EVENTS
}
