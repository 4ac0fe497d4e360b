/*
 * Receives the result of the fill script and discards it.
 */
package com.pelleza.linkwebview

import android.webkit.ValueCallback

internal object DispatchEventCallback : ValueCallback<String> {
  override fun onReceiveValue(value: String?) {}
}
