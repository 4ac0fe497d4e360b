/*
 * Click listener that hands every clicked view to the supplied lambda.
 */
package com.pelleza.plaidstyleutils

import android.view.View

class ClickHandlerListener(
        val action: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        action.invoke(view)
    }
}
