/*
 * Wraps a lambda as a checked-change listener; every callback passes the button and new state
 * straight through.
 */
package com.pelleza.plaidstyleutils

import android.widget.CompoundButton

class CheckedChangeHandlerListener(
        val action: (CompoundButton, Boolean) -> Unit
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        action.invoke(button, isChecked)
    }
}
