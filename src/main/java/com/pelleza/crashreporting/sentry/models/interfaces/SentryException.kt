/*
 * Turns a throwable and its chain of causes into a queue of exception records. Each record holds
 * the message, the simple class name, the package name and the converted stack frames.
 * SentryException is one link of the chain and SentryStackTraceElement is one frame; the companion
 * builds both by following cause pointers.
 */
package com.pelleza.crashreporting.sentry.models.interfaces

import java.util.IdentityHashMap
import java.util.LinkedList
import java.util.Queue

/** One exception of a cause chain, with its stack trace. */
internal data class SentryException(
    val value: String?,
    val type: String,
    val module: String?,
    val stacktrace: StackTraceInterface
) {
    companion object {
        /** The throwable and its causes, outermost first. */
        fun extractExceptionQueue(throwable: Throwable): Queue<SentryException> {
            val queue = LinkedList<SentryException>()
            // Identity keys stop the walk at a cause already seen, even if equals is overridden.
            // For example, A caused by B caused by A yields only [A, B].
            val seen = IdentityHashMap<Throwable, Boolean>()
            var current: Throwable? = throwable
            // put returns null only the first time a throwable is added, so the loop ends at a
            // null cause or at a repeat.
            while (current != null && seen.put(current, true) == null) {
                val frames = current.stackTrace.map { SentryStackTraceElement(it.className, it.methodName, it.fileName, it.lineNumber) }
                // The package name is null when getPackage returns none. Line numbers and file
                // names are copied as given, so they may be negative or null when unknown.
                queue.add(SentryException(current.message, current.javaClass.simpleName, current.javaClass.`package`?.name,
                    StackTraceInterface(frames.toTypedArray())))
                current = current.cause
            }
            return queue
        }
    }
}

/** One frame of a stack trace. */
internal data class SentryStackTraceElement(val module: String, val function: String, val filename: String?, val lineno: Int)
