/*
 * Holds the chain of SentryException values for an error, stored in the reverse of the order it is
 * given. Equality, hashing and text all follow that stored list.
 */
package com.pelleza.crashreporting.sentry.models.interfaces

import java.util.LinkedList
import java.util.Queue

internal class ExceptionInterface(exceptions: Queue<SentryException>) {
    val exceptions: Queue<SentryException>

    /**
     * Builds the queue from the throwable through SentryException.extractExceptionQueue.
     */
    constructor(throwable: Throwable) : this(SentryException.extractExceptionQueue(throwable))

    init {
        // Copying into a new list means later changes to the caller's queue do not reach this
        // object; [A, B, C] is stored as [C, B, A].
        val immutableCopy: LinkedList<SentryException> = LinkedList()

        // Exceptions are stored in reverse order
        exceptions.reversed().forEach {
            immutableCopy.add(it)
        }
        this.exceptions = immutableCopy
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as ExceptionInterface
        return exceptions == that.exceptions
    }

    override fun hashCode(): Int {
        return exceptions.hashCode()
    }

    override fun toString(): String {
        return "ExceptionInterface{" +
                "exceptions=" + exceptions +
                '}'
    }

    companion object
}
