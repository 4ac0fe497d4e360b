/*
 * A dialog button listener that only dismisses its own dialog.
 */
package com.pelleza.linkwebview

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }
}
