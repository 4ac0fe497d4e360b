/*
 * Root container that shows a progress bar until a child view is attached, then hides the bar and
 * adds the child so it fills the layout.
 */
package com.pelleza.link.root

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.pelleza.link.LinkResourceIds

internal class LinkRootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var progressBar: ProgressBar

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout must contain root_progress_bar or this throws; attachView before inflation
        // finishes fails on the uninitialised lateinit.
        progressBar = findViewById<ProgressBar>(LinkResourceIds.root_progress_bar)!!
    }

    fun attachView(view: View) {
        progressBar.visibility = View.GONE
        view.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(view)
    }
}
