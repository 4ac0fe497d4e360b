/*
 * An immutable holder for the three settings that crash reports are sent with. The fields are
 * final, but the user map is kept by reference rather than copied, so changes the caller makes to
 * it show through getUser.
 */
package com.pelleza.crashreporting.models;

import java.util.Map;

/**
 * What crash reports are sent with: the project's key, the user and the environment.
 */
public final class CrashApiOptions {
    private final String apiKey;
    private final Map<String, String> user;
    private final String environment;

    public CrashApiOptions(String apiKey, Map<String, String> user, String environment) {
        this.apiKey = apiKey;
        this.user = user;
        this.environment = environment;
    }

    public String getApiKey() {
        return apiKey;
    }

    public Map<String, String> getUser() {
        return user;
    }

    public String getEnvironment() {
        return environment;
    }
}
