// Stand-in for the Facebook core SDK class FacebookSdk: starts nothing, logs and sends nothing.
package com.facebook;

public class FacebookSdk {
    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }

    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
