package com.pelleza.plugins

abstract class FactorySelector<Dependency, Output, Factory : SourceFilter<Dependency, Output>>(
    val factories: List<Factory>
) {
    // Returns the first enabled factory that can handle the dependency, or null if none can.
    fun select(dependency: Dependency): Factory? {
        // List order is priority: an earlier enabled match wins over any later one.
        factories.forEach {
            if (it.isEnabled && it.canHandle(dependency)) return it
        }

        return null
    }
}
