/*
 * Shows a fixed-height selectable row with a radio button and value, descriptor and meta texts,
 * inflated from a layout. Tapping anywhere on the row flips the radio button, and the radio button
 * itself does not take taps. Listeners registered through setOnCheckedChangeListener therefore see
 * every toggle made by the row. XML attributes fill the texts only when present, and setEnabled
 * pushes the enabled state to every child before the row.
 */
package com.pelleza.plaidstyleutils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

class PlaidListItemMultiLineSelection @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read eagerly during construction because init uses it for horizontal padding.
     */
    private val paddingPx = resources.getDimensionPixelSize(R.dimen.space_1x)

    private val plaidRadioButton: RadioButton by lazy { findViewById<RadioButton>(R.id.plaidRadioButton)!! }
    private val plaidValueText: TextView by lazy { findViewById<TextView>(R.id.plaidValueText)!! }
    private val plaidDescriptorText: TextView by lazy { findViewById<TextView>(R.id.plaidDescriptorText)!! }
    private val plaidMetaText: TextView by lazy { findViewById<TextView>(R.id.plaidMetaText)!! }

    init {
        LayoutInflater.from(context).inflate(
            R.layout.plaid_list_item_multi_line_selection_layout, this, true
        )
        setBackgroundResource(R.drawable.plaid_list_item_background)
        isClickable = true
        isFocusable = true
        setPadding(paddingPx, 0, paddingPx, 0)

        // Makes a tap on the radio button fall through to the row's listener, so one tap gives one
        // toggle rather than a toggle plus the button's own check.
        plaidRadioButton.isClickable = false
        plaidRadioButton.buttonTintList = ResourcesCompat.getColorStateList(
            plaidRadioButton.resources,
            R.color.plaid_compound_button_background,
            context.theme
        )
        // Changing isChecked here fires whatever OnCheckedChangeListener is registered on the
        // radio button.
        setOnClickListener { plaidRadioButton.isChecked = !plaidRadioButton.isChecked }

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.PlaidListItemSelection, 0, 0)

            // Only non-null attribute values are applied, so absent attributes leave the layout's
            // default text in place.
            typedArray.getText(R.styleable.PlaidListItemSelection_plaid_list_item_value)?.let { v -> setValue(v) }
            typedArray.getText(R.styleable.PlaidListItemSelection_plaid_list_item_descriptor)?.let { d -> setDescriptor(d) }
            typedArray.getText(R.styleable.PlaidListItemSelection_plaid_list_item_meta)?.let { m -> setMeta(m) }

            typedArray.recycle()
        }
    }

    /**
     * Height is forced to exactly the list-item dimension whatever the parent asks for.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMeasureSpec =
            MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.plaid_list_item_size),
                MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setValue(value: CharSequence) {
        plaidValueText.text = value
    }

    fun setDescriptor(descriptor: CharSequence) {
        plaidDescriptorText.text = descriptor
    }

    fun setMeta(meta: CharSequence) {
        plaidMetaText.text = meta
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        plaidRadioButton.setOnCheckedChangeListener(listener)
    }

    override fun setEnabled(enabled: Boolean) {
        plaidRadioButton.isEnabled = enabled
        plaidValueText.isEnabled = enabled
        plaidDescriptorText.isEnabled = enabled
        plaidMetaText.isEnabled = enabled
        // A disabled row does not perform clicks, so the toggle listener stops flipping the radio
        // button.
        super.setEnabled(enabled)
        invalidate()
    }

    /**
     * Lambda overload; Kotlin converts it to the same OnCheckedChangeListener on the radio button.
     */
    fun setOnCheckedChangeListener(listener: (rbtn: CompoundButton, isChecked: Boolean) -> Unit) {
        plaidRadioButton.setOnCheckedChangeListener(listener)
    }
}
