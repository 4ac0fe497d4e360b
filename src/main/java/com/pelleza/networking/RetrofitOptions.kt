/*
 * Per-client settings read by RetrofitFactory.buildRetrofit; a null gson or socketFactory keeps
 * the library defaults.
 */
package com.pelleza.networking

import com.google.gson.Gson
import okhttp3.Interceptor
import javax.net.SocketFactory

data class RetrofitOptions(
    val logLevel: NetworkLogLevel = NetworkLogLevel.NONE,
    val okHttpInterceptors: List<Interceptor> = listOf(),
    val gson: Gson? = null,
    val socketFactory: SocketFactory? = null
) {
    /**
     * Written by hand, so any new property must be added here as well.
     */
    override fun toString(): String =
        "PlaidRetrofitOptions(logLevel=" + logLevel + ", okHttpInterceptors=" + okHttpInterceptors +
            ", gson=" + gson + ", socketFactory=" + socketFactory + ")"
}
