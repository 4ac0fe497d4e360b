/*
 * Wraps a possibly null value. Instances come only from the companion factories, and two wrappers
 * are equal when their held values are equal.
 */
package com.pelleza.androidutils

class Optional<N> private constructor(private var value: N? = null) {

    companion object {
        fun <N> empty(): Optional<N> = Optional(value = null)
        fun <N> of(o: N): Optional<N> = Optional(o)
        fun <N> ofNullable(o: N?): Optional<N> = if (o == null) empty() else Optional(o)
    }

    /**
     * Throws IllegalStateException when empty, so callers check isPresent first.
     */
    fun get(): N = checkNotNull(value) { "Value is null" }

    fun isPresent(): Boolean = value != null

    fun getOrNull(): N? = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Optional<*>
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }
}
