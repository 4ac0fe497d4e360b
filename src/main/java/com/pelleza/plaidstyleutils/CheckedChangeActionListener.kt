/*
 * Adapts a lambda to CompoundButton's checked-change listener, forwarding the button and its new
 * checked state unchanged.
 */
package com.pelleza.plaidstyleutils

import android.widget.CompoundButton

class CheckedChangeActionListener(
        val action: (CompoundButton, Boolean) -> Unit
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        action.invoke(button, isChecked)
    }
}
