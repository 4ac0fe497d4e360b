/*
 * Drawable ids for selection marks, the colour swatch, the crown row icon and the load
 * placeholders, read from R at class load.
 */
package com.obravia.drip;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class DrawableRes {
    public static final int circle_color_drip = R.drawable.circle_color_drip;
    public static final int color_default = R.drawable.color_default;
    /**
     * This field and default_load_image are also held by DripDrawableRes with the same values.
     */
    public static final int default_load_error = R.drawable.default_load_error;
    public static final int default_load_image = R.drawable.default_load_image;
    public static final int ic_crown_row = R.drawable.ic_crown_row;
    public static final int select_circle = R.drawable.select_circle;
    public static final int select_circle_trans = R.drawable.select_circle_trans;
    public static final int select_rect = R.drawable.select_rect;
    public static final int select_rect_trans = R.drawable.select_rect_trans;
    public static final int yes = R.drawable.yes;
}
