/*
 * Builds the OkHttp client the tracking service uses, with one timeout applied to connecting,
 * reading and writing.
 */
package com.belrorix.appadskit.internal

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

typealias HttpClient = OkHttpClient

/**
 * If setConfig is never called, build() keeps OkHttp's default timeouts.
 */
class HttpClientBuilder {
    private val builder = OkHttpClient.Builder()

    /**
     * timeoutSeconds: the connect, read and write timeout (NetworkConfig.config).
     */
    fun setConfig(timeoutSeconds: Long) {
        builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
    }

    fun build(): HttpClient = builder.build()
}
