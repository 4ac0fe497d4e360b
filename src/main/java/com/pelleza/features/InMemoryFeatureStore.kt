/*
 * Keeps features in a map that setValues replaces as a whole; setFlag returns a key's stored
 * Boolean, or the given default when the key is absent.
 */
package com.pelleza.features

internal class InMemoryFeatureStore : Preferences() {

    private val features = mutableMapOf<String, Any>()

    override fun setFlag(key: String, z: Boolean): Boolean {
        return features.getOrElse(key) { z } as Boolean
    }

    override fun setValues(featureMap: Map<String, Any>) {
        features.clear()
        features.putAll(featureMap)
    }
}
