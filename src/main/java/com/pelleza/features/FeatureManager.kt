/*
 * Fetches feature metadata, then saves it to the store and publishes it to the relay when the
 * fetch finishes; isEnabled asks the store, passing false as the fallback.
 */
package com.pelleza.features

import io.reactivex.Completable

internal class FeatureManager(private val featureProvider: MetadataStream, private val featureStore: Preferences, private val dynamicFeatures: FeatureRelay) {

    fun refreshFeatures(): Completable {
        return featureProvider.metadata().doOnEvent { features, _ ->
            featureStore.setValues(features)
            dynamicFeatures.publish(features)
        }.ignoreElement()
    }

    fun isEnabled(featureName: String): Boolean {
        return featureStore.setFlag(featureName, false)
    }
}
