/*
 * A ConstraintLayout that inflates the banner layout into itself and then applies a color,
 * description text and call-to-action text read from XML attributes. The child views are looked up
 * lazily, so the first lookup happens after inflation in init. setColor reads a pair of theme
 * attributes from a BannerColor and uses them to tint the icon and fill the background. The public
 * setters can also be called from code at any time after construction.
 */
package com.pelleza.plaidstyleutils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

class PlaidBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * These lookups must not run before the inflate call in init. Before inflation findViewById
     * returns null and the !! throws.
     */
    private val infoIcon by lazy<AppCompatImageView> { findViewById<AppCompatImageView>(R.id.plaidInfoIcon)!! }
    private val descriptionText by lazy<TextView> { findViewById<TextView>(R.id.plaidDescriptionText)!! }
    private val callToActionButton by lazy<TextView> { findViewById<TextView>(R.id.plaidCallToActionButton)!! }

    /**
     * This is read in a property initializer before init runs, and the same value is used for all
     * four sides.
     */
    private val padding = resources.getDimensionPixelSize(R.dimen.space_1x)

    init {
        // Passing attachToRoot true makes the layout's children direct children of this view,
        // which the lazy lookups rely on.
        LayoutInflater.from(context).inflate(R.layout.plaid_list_banner_layout, this, true)
        isClickable = true
        isFocusable = true

        setPadding(padding, padding, padding, padding)

        // When the view is built from code without attributes, setColor is never called here. The
        // background and icon keep their defaults until the caller sets a color.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlaidBanner, 0, 0)

            // A missing attribute falls back to 0, which gives Blue. fromIndex also maps any
            // unknown number to Blue.
            val bannerColor = BannerColor.fromIndex(
                typedArray.getInt(R.styleable.PlaidBanner_plaid_banner_color, 0)
            )
            setColor(bannerColor)

            val bannerDescription = typedArray.getText(
                R.styleable.PlaidBanner_plaid_banner_description
            )
            // When the description or button text is null, the text from the inflated layout is
            // left unchanged.
            if (bannerDescription != null) setDescription(bannerDescription)

            val buttonText = typedArray.getText(
                R.styleable.PlaidBanner_plaid_banner_cta
            )
            if (buttonText != null) setCallToActionButtonText(buttonText)

            // All reads from the TypedArray must happen before recycle.
            typedArray.recycle()
        }
    }

    fun setCallToActionButtonClickListener(clickListener: OnClickListener) {
        callToActionButton.setOnClickListener(clickListener)
    }

    /**
     * Kotlin converts the lambda into an OnClickListener.
     */
    fun setCallToActionButtonClickListener(clickListener: (View) -> Unit) =
        callToActionButton.setOnClickListener(clickListener)

    fun setCallToActionButtonText(callToActionButtonText: CharSequence) {
        callToActionButton.text = callToActionButtonText
    }

    fun setColor(bannerColor: BannerColor) {
        // For Red, the plaidBannerIconRed attribute goes through getResId on the current theme,
        // and the result is read as a color to tint the icon.
        infoIcon.setColorFilter(
            ResourcesCompat.getColor(
                resources,
                context.theme.getResId(bannerColor.iconRes),
                context.theme
            )
        )
        setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                context.theme.getResId(bannerColor.backgroundRes),
                context.theme
            )
        )
    }

    fun setDescription(description: CharSequence) {
        descriptionText.text = description
    }

    enum class BannerColor(@AttrRes val backgroundRes: Int, @AttrRes val iconRes: Int) {
        Blue(R.attr.plaidBannerBackgroundBlue, R.attr.plaidBannerIconBlue),
        Green(R.attr.plaidBannerBackgroundGreen, R.attr.plaidBannerIconGreen),
        Yellow(R.attr.plaidBannerBackgroundYellow, R.attr.plaidBannerIconYellow),
        Red(R.attr.plaidBannerBackgroundRed, R.attr.plaidBannerIconRed),
        Purple(R.attr.plaidBannerBackgroundPurple, R.attr.plaidBannerIconPurple);

        companion object {
            /**
             * The mapping uses fixed numbers rather than ordinals, so reordering the enum entries
             * does not change it. For example, 3 gives Red, while 7 or -1 gives Blue.
             */
            fun fromIndex(index: Int): BannerColor {
                return when (index) {
                    0 -> Blue
                    1 -> Green
                    2 -> Yellow
                    3 -> Red
                    4 -> Purple
                    else -> Blue
                }
            }
        }
    }
}
