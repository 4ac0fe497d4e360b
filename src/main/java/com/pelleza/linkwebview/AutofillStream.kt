/*
 * Holds the latest autofill script, starting empty; emitting null clears it.
 */
package com.pelleza.linkwebview

import com.jakewharton.rxrelay2.BehaviorRelay
import com.pelleza.androidutils.Optional
import io.reactivex.Observable

/**
 * This class holds an Optional<String> containing javascript to be evaluated in the webview.
 */
internal class AutofillStream {
  private val relay = BehaviorRelay.createDefault(Optional.empty<String>())

  /**
   * Emits a Javascript string into the stream.
   */
  internal fun emitValue(js: String?) {
    relay.accept(Optional.ofNullable(js))
  }

  /**
   * Observe Javascript strings from the stream in an Rx format to the consumer.
   */
  internal fun observeValues(): Observable<Optional<String>> {
    // Concurrent observers share one upstream subscription, and late subscribers get the last
    // value. The upstream is dropped once no observers remain.
    return relay.hide().replay(1).refCount()
  }
}
