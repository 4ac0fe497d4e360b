/*
 * An expandable list item built entirely in code. It is a vertical LinearLayout holding a
 * fixed-height horizontal row (icon, weighted title, chevron) above an info TextView that starts
 * hidden. Each click flips the expanded flag, and updateExpandedViews swaps the chevron drawable
 * and shows or hides the info text. The LayoutTransition animates that change. While collapsed,
 * onMeasure pins the height to the row height. setEnabled passes the enabled state to every child
 * so that the shared color state list can switch their colors.
 */
package com.pelleza.plaidstyleutils

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

/**
 * A list item with an icon, a title and a chevron; clicking it expands or collapses the info text below.
 */
class PlaidListItemAccordion @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {
    private val iconSize =
        resources.getDimensionPixelSize(R.dimen.plaid_small_list_item_icon_size)
    private val itemHeight =
        resources.getDimensionPixelSize(R.dimen.plaid_small_list_item_size)
    private val spacing = resources.getDimensionPixelSize(R.dimen.space_1x)
    private val disabledColor by lazy { context.theme.getColor(R.attr.plaidDisabledListItemBackgroundColor) }

    private val iconView: AppCompatImageView
    private val titleView: TextView
    private val chevronView: AppCompatImageView
    private val infoView: TextView
    /**
     * Only the click listener changes this flag, and it starts collapsed to match infoView
     * starting GONE.
     */
    private var expanded = false
    /**
     * This initializer is declared above init, and property initializers and init run in textual
     * order. That guarantees the value is ready when init assigns it to the icon, title and
     * chevron.
     */
    private val textColors = ResourcesCompat.getColorStateList(
        resources,
        R.color.plaid_list_item_accordion_text,
        context.theme
    )

    init {
        iconView = AppCompatImageView(context).apply {
            imageTintList = textColors
        }
        titleView = TextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            TextViewCompat.setTextAppearance(this, R.style.PlaidText_H5_Regular)
            setTextColor(textColors)
            // Limiting the title to two lines keeps it inside the fixed-height row.
            maxLines = 2
        }
        chevronView = AppCompatImageView(context).apply {
            imageTintList = textColors
        }
        infoView = TextView(context).apply {
            visibility = View.GONE
            TextViewCompat.setTextAppearance(this, R.style.PlaidText_B3_Regular)
            setPaddingRelative(
                resources.getDimensionPixelSize(R.dimen.space_3x),
                0,
                0,
                0
            )
        }
        orientation = VERTICAL
        setBackgroundResource(R.drawable.plaid_list_item_background)
        isClickable = true
        isFocusable = true
        // The LayoutTransition animates the info text appearing and disappearing when its
        // visibility changes.
        layoutTransition = LayoutTransition()

        // Full width linear layout to hold the 3 views
        val itemContainer = LinearLayout(context)
        itemContainer.orientation = HORIZONTAL
        itemContainer.gravity = Gravity.CENTER_VERTICAL
        itemContainer.addView(
            iconView,
            LayoutParams(
                iconSize,
                iconSize
            )
        )
        // A width of 0 with weight 1 gives the title all the width left over after the two
        // icon-sized views and its margins.
        itemContainer.addView(
            titleView,
            LayoutParams(
                0,
                LayoutParams.MATCH_PARENT
            ).apply {
                weight = 1f
                leftMargin = spacing
                rightMargin = spacing
                gravity = Gravity.CENTER_VERTICAL
            }
        )
        itemContainer.addView(
            chevronView,
            LayoutParams(
                iconSize,
                iconSize
            )
        )
        // The row is fixed at itemHeight. infoView below it gets the vertical default of full
        // width and wrap-content height.
        addView(
            itemContainer,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                itemHeight
            )
        )
        addView(infoView)

        // This sets the collapsed chevron before any click happens.
        updateExpandedViews()

        // A disabled View does not handle clicks, so the state cannot toggle while
        // setEnabled(false) is in effect.
        setOnClickListener {
            expanded = !expanded
            updateExpandedViews()
        }

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlaidListItemAccordion, 0, 0)
            setIcon(typedArray.getDrawable(R.styleable.PlaidListItemAccordion_plaid_list_item_accordion_icon))
            // A missing title or info attribute becomes empty text.
            setTitle(typedArray.getText(R.styleable.PlaidListItemAccordion_plaid_list_item_accordion_title) ?: "")
            setInfo(typedArray.getText(R.styleable.PlaidListItemAccordion_plaid_list_item_accordion_info) ?: "")
            typedArray.recycle()
        }
    }

    private fun updateExpandedViews() {
        chevronView.setImageResource(
            if (expanded) {
                R.drawable.plaid_chevron_up
            } else {
                R.drawable.plaid_chevron_down
            }
        )
        infoView.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // While collapsed, the height is forced to EXACTLY itemHeight whatever the parent offers.
        // For example, a parent passing a large AT_MOST spec still gets a height of itemHeight.
        // When expanded, the parent's spec passes through unchanged, so the visible info text can
        // grow the item.
        if (!expanded) {
            val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                itemHeight,
                MeasureSpec.EXACTLY
            )
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * The children are updated first so each one's state-dependent colors change. Then super
     * updates this view's own state and invalidate redraws the background.
     */
    override fun setEnabled(enabled: Boolean) {
        titleView.isEnabled = enabled
        infoView.isEnabled = enabled
        iconView.isEnabled = enabled
        chevronView.isEnabled = enabled

        super.setEnabled(enabled)
        invalidate()
    }

    /**
     * Changes the icon of this list item.
     */
    fun setIcon(drawable: Drawable?) {
        // Passing null clears the icon.
        iconView.setImageDrawable(drawable)
    }

    /**
     * Changes the icon of this list item.
     */
    fun setIconResId(@DrawableRes resId: Int) {
        // This is the resource-id form of setIcon, for callers without a Drawable.
        iconView.setImageResource(resId)
    }

    /**
     * Changes the info text of this list item.
     */
    fun setInfo(info: CharSequence) {
        infoView.text = info
    }

    /**
     * Changes the title text of this list item.
     */
    fun setTitle(title: CharSequence) {
        titleView.text = title
    }
}
