/*
 * Builds and caches one Retrofit instance per base URL, all from a single shared factory that
 * getInstance returns. The first request for a URL runs buildRetrofit, which builds an OkHttp
 * client from the options: logging level, optional Stetho interceptor, caller interceptors and
 * socket factory. The result is stored in retrofitCache, and later requests for that URL return
 * it.
 */
package com.pelleza.networking

import android.content.Context
import com.facebook.stetho.Stetho
import com.facebook.stetho.okhttp3.StethoInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap

class RetrofitFactory(context: Context, private val stethoEnabled: Boolean) {

    companion object {
        @Volatile private var INSTANCE: RetrofitFactory? = null
        /**
         * Double-checked locking: the volatile read skips the lock once INSTANCE is set, and the
         * second check inside synchronized stops two racing threads from both constructing. Once
         * an instance exists, later arguments are ignored.
         */
        fun getInstance(application: Context, stethoEnabled: Boolean): RetrofitFactory {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: RetrofitFactory(
                    application,
                    stethoEnabled
                ).also { INSTANCE = it }
            }
        }
    }

    private val retrofitCache = HashMap<String, Retrofit>()
    private val stethoInterceptor: StethoInterceptor?
    private var loggingInterceptor: HttpLoggingInterceptor? = null

    init {
        if (stethoEnabled) {
            // Runs only once, in the constructor, so the Stetho setting stays fixed for the
            // singleton's lifetime.
            Stetho.initializeWithDefaults(context)
            stethoInterceptor = StethoInterceptor()
        } else {
            stethoInterceptor = null
        }
    }

    fun getRetrofit(
        baseUrl: String,
        options: RetrofitOptions
    ): Retrofit {
        // The key is baseUrl alone, so a later call with the same URL but different options gets
        // the first-built instance.
        return retrofitCache[baseUrl] ?: buildRetrofit(baseUrl, options)
    }

    private fun buildRetrofit(
        baseUrl: String,
        options: RetrofitOptions
    ): Retrofit {
        loggingInterceptor = HttpLoggingInterceptor().apply {
            level = options.logLevel.level
        }
        val httpClient = OkHttpClient.Builder()

        loggingInterceptor?.let {
            httpClient.addNetworkInterceptor(it)
        }
        stethoInterceptor?.let {
            if (stethoEnabled) {
                httpClient.addNetworkInterceptor(it)
            }
        }
        // These are application interceptors, so they run before the network interceptors added
        // above.
        options.okHttpInterceptors.forEach {
            httpClient.addInterceptor(it)
        }
        if (options.socketFactory != null) {
            httpClient.socketFactory(options.socketFactory)
        }
        val jsonConverterFactory =
            options.gson?.let { gson ->
                GsonConverterFactory.create(gson)
            } ?: GsonConverterFactory.create()
        return Retrofit.Builder().apply {
            baseUrl(baseUrl)
            client(httpClient.build())
            addConverterFactory(jsonConverterFactory)
            addCallAdapterFactory(ResultConverterFactory.create())
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        }.build().also {
            retrofitCache[baseUrl] = it
        }
    }
}
