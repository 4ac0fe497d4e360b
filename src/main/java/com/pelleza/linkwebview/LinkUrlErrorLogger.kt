/*
 * Sends errors from loading the Link URL to Logger.logException only.
 */
package com.pelleza.linkwebview

import com.pelleza.plog.Logger
import io.reactivex.functions.Consumer

internal object LinkUrlErrorLogger : Consumer<Throwable> {
  override fun accept(t: Throwable) {
    Logger.logException(t)
  }
}
