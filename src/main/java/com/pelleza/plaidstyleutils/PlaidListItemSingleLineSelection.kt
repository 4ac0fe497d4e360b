/*
 * Builds a fixed-height, single-line selectable row entirely in code: a radio button, a value text
 * that stretches, and a descriptor text. The row is a horizontal LinearLayout. Tapping anywhere on
 * it flips the radio button, which is not clickable itself, so check-change listeners see each
 * toggle. XML attributes, when present, set both texts, and a missing one becomes an empty string.
 */
package com.pelleza.plaidstyleutils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

class PlaidListItemSingleLineSelection @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val paddingPx = resources.getDimensionPixelSize(R.dimen.space_1x)
    private val marginPx = resources.getDimensionPixelSize(R.dimen.space_2x)

    /**
     * Property initializers run before init in declaration order, so these views exist by the time
     * init adds them.
     */
    private val radioButton = RadioButton(context).apply {
        buttonTintList = ResourcesCompat.getColorStateList(
            resources, R.color.plaid_compound_button_background, context.theme
        )
    }

    private val valueText = TextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setTextAppearance(this, R.style.PlaidText_H5_Regular)
    }

    private val descriptorText = TextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setTextAppearance(this, R.style.PlaidText_B2_Regular)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.plaid_list_item_background)
        isClickable = true
        isFocusable = true
        setPadding(paddingPx, 0, paddingPx, 0)

        addView(radioButton)
        // Width 0 with weight 1 gives the value text all space left after the radio button and
        // descriptor; the margins of two spacing units separate it from both.
        addView(valueText, LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            weight = 1f
            rightMargin = marginPx
            leftMargin = marginPx
        })
        // Wraps to its text width; full height plus CENTER_VERTICAL gravity centres the text in
        // the row.
        addView(descriptorText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))

        setOnClickListener { radioButton.isChecked = !radioButton.isChecked }
        // A tap on the radio button then reaches the row's listener instead of checking the button
        // directly.
        radioButton.isClickable = false

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.PlaidListItemSelection, 0, 0)

            // The setters take non-null text, so a missing attribute is replaced by an empty
            // string.
            setValue(typedArray.getText(R.styleable.PlaidListItemSelection_plaid_list_item_value) ?: "")
            setDescriptor(typedArray.getText(R.styleable.PlaidListItemSelection_plaid_list_item_descriptor) ?: "")

            typedArray.recycle()
        }
    }

    /**
     * Height is always exactly the list-item dimension; width follows the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMeasureSpec =
            MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.plaid_list_item_size),
                MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setValue(value: CharSequence) {
        valueText.text = value
    }

    fun setDescriptor(descriptor: CharSequence) {
        descriptorText.text = descriptor
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        radioButton.setOnCheckedChangeListener(listener)
    }

    override fun setEnabled(enabled: Boolean) {
        radioButton.isEnabled = enabled
        valueText.isEnabled = enabled
        descriptorText.isEnabled = enabled
        // super.setEnabled(false) stops the row from performing clicks, so toggling stops with it.
        super.setEnabled(enabled)
        invalidate()
    }

    fun setOnCheckedChangeListener(listener: (rbtn: CompoundButton, isChecked: Boolean) -> Unit) {
        radioButton.setOnCheckedChangeListener(listener)
    }

}
