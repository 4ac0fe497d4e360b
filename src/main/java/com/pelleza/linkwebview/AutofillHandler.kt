/*
 * Once onComplete is called, AutofillHandler runs autofill scripts from an AutofillStream in the
 * LinkWebview on the main thread. Each script that is present gets a helper definition before it
 * and a button click after it, and then the stream is cleared. The subscription lasts until the
 * given lifecycle scope ends, and errors go to AutofillErrorLogger.
 */
package com.pelleza.linkwebview

import com.pelleza.androidutils.Optional
import com.pelleza.linkbase.internal.InternalCallback
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

internal class AutofillHandler(
  private val view: LinkWebview,
  private val autofillStream: AutofillStream,
  private val lifecycleScopeProvider: LifecycleScopeProvider<*>
) : InternalCallback {
  override fun onComplete() {
    autofillStream.observeValues()
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
        .subscribe(Consumer<Optional<String>> {
          // The relay starts empty and is cleared after every run, so empty values also arrive
          // here; for them only the clear below runs.
          if (it.isPresent()) {
            // Defines setNativeValue before the fill script calls it. When the element has its own
            // value setter, the function writes through the prototype's setter instead.
            view.evaluateJavascript("setNativeValue = function setNativeValue(element, value) {\n  const valueSetter = Object.getOwnPropertyDescriptor(element, 'value').set;\n  const prototype = Object.getPrototypeOf(element);\n  const prototypeValueSetter = Object.getOwnPropertyDescriptor(prototype, 'value').set;\n  \n  if (valueSetter && valueSetter !== prototypeValueSetter) {\n      prototypeValueSetter.call(element, value);\n  } else {\n    valueSetter.call(element, value);\n  }\n}", SetNativeValueCallback)
            view.evaluateJavascript(it.get(), DispatchEventCallback)
            // The click happens only when exactly one element has the class Button.
            view.evaluateJavascript("if (document.getElementsByClassName(\"Button\").length == 1) {\n  document.getElementsByClassName(\"Button\")[0].click()\n}", ClickButtonCallback)
          }

          // Clear the stream so the same script is not evaluated again.
          autofillStream.emitValue(null)
        }, AutofillErrorLogger)
  }
}
