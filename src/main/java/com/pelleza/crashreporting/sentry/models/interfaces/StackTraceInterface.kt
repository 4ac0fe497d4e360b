/*
 * Holds stack frames in its own array copy, with equality, hashing and text based on the array's
 * contents.
 */
package com.pelleza.crashreporting.sentry.models.interfaces

import java.util.Arrays

internal class StackTraceInterface(stackTrace: Array<SentryStackTraceElement>) {
    val frames: Array<SentryStackTraceElement>

    init {

        // Keep a private copy of the given frames
        frames = Arrays.copyOf(
            stackTrace, stackTrace.size)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as StackTraceInterface
        // Arrays.equals compares element by element, whereas == on arrays would compare identity.
        return Arrays.equals(frames, that.frames)
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(frames)
    }

    override fun toString(): String {
        return "StackTraceInterface{" +
                "frames=" + Arrays.toString(frames) +
                '}'
    }

    companion object
}
