/*
 * Retrofit call adapter that turns each request declared as Single<NetworkResult<T, U>> into a
 * Single that doesn't fail for HTTP or I/O trouble. get checks the declared type, asks the next
 * registered adapter for Single<Response<T>>, and maps each Response into a NetworkResult.
 * Exceptions other than IOException still reach the Single's error channel.
 */
package com.pelleza.networking

import com.google.gson.reflect.TypeToken
import com.pelleza.networking.models.NetworkResult
import io.reactivex.Single
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Call adapter for Single<NetworkResult<T, U>>: a 2xx response becomes Success with its body, any
 * other response ServerError with the error body read as U, and an IOException NetworkError.
 */
class ResultConverterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null tells Retrofit to try the next factory, so other return types pass
        // through untouched.
        if (getRawType(returnType) != Single::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != NetworkResult::class.java || resultType !is ParameterizedType) return null
        val successType = getParameterUpperBound(0, resultType)
        val errorType = getParameterUpperBound(1, resultType)
        val responseType = TypeToken.getParameterized(Response::class.java, successType).type
        // nextCallAdapter skips this factory, so another adapter for Single, such as RxJava2's,
        // must be registered after it or Retrofit throws IllegalArgumentException.
        @Suppress("UNCHECKED_CAST")
        val delegate = retrofit.nextCallAdapter(this, TypeToken.getParameterized(Single::class.java, responseType).type, annotations)
                as CallAdapter<Any, Single<Response<Any>>>
        val errorConverter = retrofit.responseBodyConverter<Any?>(errorType, annotations)
        return object : CallAdapter<Any, Single<NetworkResult<Any, Any?>>> {
            // The converter parses 2xx bodies as T.
            override fun responseType(): Type = successType

            override fun adapt(call: retrofit2.Call<Any>): Single<NetworkResult<Any, Any?>> =
                delegate.adapt(call).map<NetworkResult<Any, Any?>> { response ->
                    val body = response.body()
                    // A 2xx with no body, such as a 204, fails this check and becomes ServerError
                    // with a null error and its code.
                    if (response.isSuccessful && body != null) {
                        NetworkResult.Success(body)
                    } else {
                        // An error body that U can't parse yields a null error instead of failing
                        // the Single: a 404 with unreadable JSON gives ServerError(null, 404).
                        val error = try {
                            response.errorBody()?.let { errorConverter.convert(it) }
                        } catch (e: Exception) {
                            null
                        }
                        NetworkResult.ServerError(error, response.code())
                    }
                }.onErrorResumeNext { e: Throwable ->
                    if (e is IOException) Single.just(NetworkResult.NetworkError(e)) else Single.error(e)
                }
        }
    }

    companion object {
        @JvmStatic
        fun create(): ResultConverterFactory = ResultConverterFactory()
    }
}
