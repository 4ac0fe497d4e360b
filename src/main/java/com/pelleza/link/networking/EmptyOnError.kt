/*
 * Replaces any error with an empty Optional, so the stream ends without a message.
 */
package com.pelleza.link.networking

import com.pelleza.androidutils.Optional
import io.reactivex.functions.Function

internal object EmptyOnError : Function<Throwable, Optional<String>> {
  override fun apply(t: Throwable): Optional<String> = Optional.empty()
}
