/*
 * Wires the HTTP stack in order. An HttpClient built from the network config feeds a
 * ServiceFactory that has a base URL, a JSON converter and a call adapter. That factory then
 * creates the MeasureApi implementation, so the three must be built in that sequence.
 */
package com.belrorix.appadskit.injection

import com.belrorix.appadskit.client.MeasureApi
import com.belrorix.appadskit.internal.CallAdapterFactory
import com.belrorix.appadskit.internal.HttpClient
import com.belrorix.appadskit.internal.HttpClientBuilder
import com.belrorix.appadskit.internal.JsonConverterFactory
import com.belrorix.appadskit.internal.ServiceFactory
import com.belrorix.appadskit.internal.ServiceFactoryBuilder
import com.belrorix.appadskit.network.NetworkConfig

class NetworkModule {

    fun provideTrackingService(serviceFactory: ServiceFactory): MeasureApi {
        return serviceFactory.create(MeasureApi::class.java)
    }

    fun provideHttpClient(networkConfig: NetworkConfig): HttpClient {
        val builder = HttpClientBuilder()
        builder.setConfig(networkConfig.config)
        return builder.build()
    }

    fun provideServiceFactory(httpClient: HttpClient): ServiceFactory {
        // The property is read each time a factory is built, so it must be set before this call to
        // take effect.
        val builder = ServiceFactoryBuilder()
        // The system property BASE_URL_PROPERTY, when set, points the tracking host elsewhere.
        builder.setBaseUrl(System.getProperty(BASE_URL_PROPERTY, "https://tracking.example/"))
        builder.setClient(httpClient)
        builder.addConverterFactory(JsonConverterFactory.create())
        builder.addCallAdapterFactory(CallAdapterFactory.create())
        return builder.build()
    }

    companion object {

        const val BASE_URL_PROPERTY = "com.belrorix.appadskit.baseUrl"
    }
}
