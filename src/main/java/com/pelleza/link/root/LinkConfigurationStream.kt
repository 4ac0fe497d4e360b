package com.pelleza.link.root

import com.pelleza.androidutils.Optional
import com.pelleza.features.FeatureRelay
import com.pelleza.linkbase.data.models.ClientResponse
import com.pelleza.linkbase.models.BaseLinkConfiguration
import com.pelleza.linkbase.models.LinkConfigurationState
import com.pelleza.linkbase.rux.ReactiveMessageSource
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

internal class LinkConfigurationStream(
    private val ruxCorrelationIdProvider: ReactiveMessageSource,
    private val dynamicFeatures: FeatureRelay
) {

    /**
     * Captures the configuration given to createConfigurationState, so every emitted state carries that same
     * configuration.
     */
    private class LinkConfigurationStreamCombiner(
        private val configuration: BaseLinkConfiguration
    ) : Function3<Map<String, Any>, Optional<String>, ClientResponse, LinkConfigurationState> {
        override fun apply(
            features: Map<String, Any>,
            correlationId: Optional<String>,
            response: ClientResponse
        ) = LinkConfigurationState(
            configuration,
            features,
            correlationId,
            response
        )
    }

    /**
     * Combines the dynamic features, the RUX correlation ID and the client response
     * into a configuration state, subscribed on the IO scheduler.
     */
    fun createConfigurationState(
        config: BaseLinkConfiguration,
        linkClientGetResponse: Observable<ClientResponse>
    ): Observable<LinkConfigurationState> {
        // combineLatest emits nothing until each of the three sources has emitted at least once.
        // After that, any new value from one source yields a new state paired with the latest
        // values of the other two.
        return Observable.combineLatest(
            dynamicFeatures.observe(),
            ruxCorrelationIdProvider.observeMessages().toObservable(),
            linkClientGetResponse,
            LinkConfigurationStreamCombiner(config)
        ).replay(1).refCount()
            .subscribeOn(Schedulers.io())
    }
}
