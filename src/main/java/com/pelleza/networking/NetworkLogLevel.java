/*
 * Maps each app-side log level one-to-one onto an OkHttp HttpLoggingInterceptor level, exposed
 * both as a public field and through getLevel.
 */
package com.pelleza.networking;

import okhttp3.logging.HttpLoggingInterceptor;

public enum NetworkLogLevel {
    NONE(HttpLoggingInterceptor.Level.NONE),
    BASIC(HttpLoggingInterceptor.Level.BASIC),
    HEADERS(HttpLoggingInterceptor.Level.HEADERS),
    BODY(HttpLoggingInterceptor.Level.BODY);

    public final HttpLoggingInterceptor.Level level;

    NetworkLogLevel(HttpLoggingInterceptor.Level level) {
        this.level = level;
    }

    public final HttpLoggingInterceptor.Level getLevel() {
        return this.level;
    }
}
