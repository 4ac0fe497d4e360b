/*
 * Receives the result of the click script and discards it.
 */
package com.pelleza.linkwebview

import android.webkit.ValueCallback

internal object ClickButtonCallback : ValueCallback<String> {
  override fun onReceiveValue(value: String?) {}
}
