/*
 * Builds a fixed-height list row from an inflated layout that holds an icon, a title, a subtitle
 * and an optional trailing action image. The init block inflates the layout first. Every child
 * reference is looked up lazily, so lookups only happen after the children exist. XML attributes,
 * when given, go through the same public setters that callers use later. setEnabled keeps the
 * row's clickability, the text enabled states and an icon tint in step.
 */
package com.pelleza.plaidstyleutils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class PlaidListItemInstitution @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved from the theme only on the first disable, then cached for later toggles.
     */
    private val disabledColor: Int by lazy {
        context.theme.getColor(R.attr.plaidDisabledListItemBackgroundColor)
    }
    /**
     * Lazy because these children exist only once init has inflated the layout; the `!!` throws if
     * the layout lacks the id.
     */
    private val plaidListItemImage: ImageView by lazy { findViewById<ImageView>(R.id.plaidListItemImage)!! }
    private val plaidListItemTitle: TextView by lazy { findViewById<TextView>(R.id.plaidListItemTitle)!! }
    private val plaidListItemSubtitle: TextView by lazy { findViewById<TextView>(R.id.plaidListItemSubtitle)!! }
    private val plaidListItemCta: ImageView by lazy { findViewById<ImageView>(R.id.plaidListItemCta)!! }

    init {
        // attachToRoot is true, so the layout's views become children of this row, which the
        // findViewById lookups rely on.
        LayoutInflater.from(context).inflate(R.layout.plaid_list_item_institution_layout, this, true)
        isClickable = true
        isFocusable = true
        setBackgroundResource(R.drawable.plaid_list_item_background)

        // attrs is null when the row is built in code; none of these setters then run, so the
        // action image keeps the layout's own visibility.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.PlaidListItemInstitution, 0, 0)

            setIcon(typedArray.getDrawable(R.styleable.PlaidListItemInstitution_plaid_list_item_icon))
            setTitle(typedArray.getText(R.styleable.PlaidListItemInstitution_plaid_list_item_title))
            setSubtitle(typedArray.getText(R.styleable.PlaidListItemInstitution_plaid_list_item_subtitle))
            // A missing attribute yields null here, which hides the action image.
            setCta(typedArray.getDrawable(R.styleable.PlaidListItemInstitution_plaid_list_item_cta))

            typedArray.recycle()
        }
    }

    /**
     * Ignores the parent's height spec and always measures at exactly the list-item dimension;
     * width passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMeasureSpec =
            MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.plaid_list_item_size),
                MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Always shows the action image, unlike setCta, which can hide it.
     */
    fun setCtaResId(resId: Int) {
        plaidListItemCta.setImageResource(resId)
        plaidListItemCta.visibility = View.VISIBLE
    }

    fun setIconResId(resId: Int) {
        plaidListItemImage.setImageResource(resId)
    }

    fun setIcon(icon: Drawable?) {
        plaidListItemImage.setImageDrawable(icon)
    }

    fun setSubtitle(text: CharSequence?) {
        plaidListItemSubtitle.text = text
    }

    fun setTitle(text: CharSequence?) {
        plaidListItemTitle.text = text
    }

    fun setCta(icon: Drawable?) {
        // GONE rather than INVISIBLE, so a hidden action takes no room; on null the old drawable
        // is kept but not shown.
        plaidListItemCta.visibility = if (icon == null) View.GONE else View.VISIBLE
        if (icon != null) plaidListItemCta.setImageDrawable(icon)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Re-enabling forces clickable and focusable back to true, even if a caller had turned
        // them off.
        isClickable = enabled
        isFocusable = enabled

        plaidListItemTitle.isEnabled = enabled
        plaidListItemSubtitle.isEnabled = enabled

        if (!enabled) {
            // SRC_IN keeps the icon's alpha shape but paints every visible pixel in the disabled
            // colour.
            plaidListItemImage.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN)
        } else {
            plaidListItemImage.clearColorFilter()
        }
        invalidate()
    }

    /**
     * This listener is on the action image only, separate from any click listener on the row
     * itself.
     */
    fun setCtaClickListener(listener: (view: View) -> Unit) {
        plaidListItemCta.setOnClickListener(listener)
    }

    fun setCtaClickListener(listener: View.OnClickListener) {
        plaidListItemCta.setOnClickListener(listener)
    }
}
