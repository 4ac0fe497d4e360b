/*
 * Receives the result of the helper definition and ignores it.
 */
package com.pelleza.linkwebview

import android.webkit.ValueCallback

internal object SetNativeValueCallback : ValueCallback<String> {
  override fun onReceiveValue(value: String?) {}
}
