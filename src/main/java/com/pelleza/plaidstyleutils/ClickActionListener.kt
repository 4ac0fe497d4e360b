/*
 * Turns a lambda into a click listener receiving the clicked view.
 */
package com.pelleza.plaidstyleutils

import android.view.View

class ClickActionListener(val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        action.invoke(view)
    }
}
