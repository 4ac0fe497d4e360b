/*
 * Draws one rating star from an empty-star image and a full-star image, inflated into this
 * FrameLayout by both constructors. Callers mark a star active by showing the full image at once
 * or by fading it, and they can tint both images with one color. Each setter returns this, so the
 * calls can be chained. Child images are looked up through a per-view id cache, and each lookup
 * asserts non-null, so the layout must contain both ids.
 */
package com.solnedex.apprating.ratingbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.solnedex.apprating.RatingIds
import com.solnedex.apprating.RatingLayouts

 /**
  * Both constructors call inflateLayout().
  */
 class StarButton : FrameLayout {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    /**
     * Inflate [RatingLayouts.star_button_layout] to current [FrameLayout] ([StarButton]).
     */
    fun inflateLayout() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true, the inflated children go directly under this view.
        inflater.inflate(RatingLayouts.star_button_layout, this, true)
    }

    /**
     * Set fullStarImage alpha of [StarButton].
     */
    internal fun setFullStarAlpha(isActive: Boolean) : StarButton {
        findCachedView<AppCompatImageView>(RatingIds.fullStarImage)!!.apply {
            alpha = if (isActive) 1.0f else 0.0f
        }
        return this
    }

    /**
     * Set star color of [StarButton].
     * @param starColor star color.
     */
    internal fun setStarColor(starColor: Int) : StarButton {
        findCachedView<AppCompatImageView>(RatingIds.emptyStarImage)!!.setColorFilter(starColor)
        findCachedView<AppCompatImageView>(RatingIds.fullStarImage)!!.setColorFilter(starColor)
        return this
    }

    /**
     * Fades the full image in or out over 200 ms instead of switching at once like
     * setFullStarAlpha.
     */
    fun animateFullStar(isActive: Boolean): StarButton {
        findCachedView<AppCompatImageView>(RatingIds.fullStarImage)!!.apply {
            animate()
                .alpha(if (isActive) 1.0f else 0.0f)
                .setDuration(200)
                .start()
        }
        return this
    }

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Looks up a child view by id; found views are cached, missing ones are not.
     */
    fun <T : View> findCachedView(id: Int): T? {
        // The return inside the lambda exits the whole function, so a missing id returns null and
        // is not cached. The cast is unchecked, so T must match the view's real type.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null } as T
    }
}
