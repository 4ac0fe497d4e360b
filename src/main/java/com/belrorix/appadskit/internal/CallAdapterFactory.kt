/*
 * Adapts an OkHttp call into the m3 result a service method declares, so the request runs once for
 * each subscription.
 */
package com.belrorix.appadskit.internal

import io.reactivex.Single
import okhttp3.Call
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Turns an HTTP call into an m3<qa<B>> (the service method's return type) that runs the call
 * when subscribed; the body is converted only for a 2xx answer.
 */
class CallAdapterFactory {

    fun adapt(call: Call, returnType: Type, converter: JsonConverterFactory): m3<qa<Any?>> {
        // For m3<qa<B>>, qa<B> is the first type argument and B is the body type handed to the
        // converter.
        val answerType = (returnType as ParameterizedType).actualTypeArguments[0] as ParameterizedType
        val bodyType = answerType.actualTypeArguments[0]
        return m3(Single.fromCallable {
            // clone() lets each subscription execute its own call, since an OkHttp call runs only
            // once; a non-2xx answer gives a null body, not an error.
            call.clone().execute().use { qa(it.code(), if (it.isSuccessful) converter.convert(it.body()!!, bodyType) else null) }
        })
    }

    companion object {

        @JvmStatic
        fun create() = CallAdapterFactory()
    }
}
