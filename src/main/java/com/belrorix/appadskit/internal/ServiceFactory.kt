/*
 * Builds a service interface as a dynamic proxy: each method call becomes an OkHttp POST whose URL
 * and body come from the method's annotations, and the call adapter turns that POST into the
 * method's result. ServiceFactoryBuilder needs every setter called before build().
 */
package com.belrorix.appadskit.internal

import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody
import java.lang.reflect.Proxy

/**
 * Makes a service from an interface whose methods carry @i2 (the POST path) and one @a2 parameter
 * (the body); a call gives what the call adapter makes of the HTTP call.
 */
class ServiceFactory(
    private val baseUrl: HttpUrl, private val client: HttpClient,
    private val converterFactory: JsonConverterFactory, private val callAdapterFactory: CallAdapterFactory
) {

    fun <T> create(service: Class<T>): T = service.cast(Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
        val body = args[method.parameterAnnotations.indexOfFirst { it.any { annotation -> annotation is a2 } }] as RequestBody
        // The method must carry @i2; its path is resolved against baseUrl, and a path that cannot
        // be resolved throws.
        val url = baseUrl.resolve(method.getAnnotation(i2::class.java).value)!!
        val call = client.newCall(Request.Builder().url(url).post(body).build())
        callAdapterFactory.adapt(call, method.genericReturnType, converterFactory)
    })
}

class ServiceFactoryBuilder {
    /**
     * Calling build() before this field's setter throws UninitializedPropertyAccessException.
     */
    private lateinit var baseUrl: HttpUrl
    private lateinit var client: HttpClient
    private lateinit var converterFactory: JsonConverterFactory
    private lateinit var callAdapterFactory: CallAdapterFactory

    fun setBaseUrl(url: String) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL.
        baseUrl = HttpUrl.get(url)
    }

    fun setClient(client: HttpClient) {
        this.client = client
    }

    fun addConverterFactory(factory: JsonConverterFactory) {
        converterFactory = factory
    }

    fun addCallAdapterFactory(factory: CallAdapterFactory) {
        callAdapterFactory = factory
    }

    fun build() = ServiceFactory(baseUrl, client, converterFactory, callAdapterFactory)
}
