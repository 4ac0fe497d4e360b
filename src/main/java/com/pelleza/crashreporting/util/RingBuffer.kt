package com.pelleza.crashreporting.util

/**
 * A fixed number of slots, read in ring order from head to tail.
 */
internal class RingBuffer<T>(private val slotCount: Int) {
    /**
     * Every slot starts as null so the list already holds slotCount indices. snapshot skips null
     * slots, so unfilled ones never show up.
     */
    private val slots: MutableList<T?> = mutableListOf<T?>().apply {
        for (i in 0 until slotCount) add(null)
    }

    private var head = 0
    private var tail = 0
    private var capacity = 0

    fun snapshot(): List<T> {
        val list = mutableListOf<T>()
        if (isContiguous()) {
            for (i in head..tail) {
                slots[i]?.let { list.add(it) }
            }
        } else {
            // Okay, so first read from head to the size end...
            for (i in head until slots.size) {
                slots[i]?.let { list.add(it) }
            }
            // Then, read from the 0 index until the tail
            for (i in 0 until tail) {
                slots[i]?.let { list.add(it) }
            }
        }
        return list
    }

    /**
     * Only a tail strictly past head counts as contiguous. Equal head and tail take the wrapped
     * path, which reads the whole ring starting from head.
     */
    fun isContiguous(): Boolean = tail > head

    override fun toString(): String {
        return snapshot().joinToString(", ", prefix = "{", postfix = "}") +
            " [capacity=$capacity, H=$head, T=$tail]"
    }
}
