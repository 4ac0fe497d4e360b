/*
 * Collects five drawable ids; getDrawable on each loads the variant for the current screen
 * density, and btn_native_ads is kept apart in DrawableIds.
 */
package com.dalrezo.richads;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class DrawableRes {
    public static final int bg_native_premium = R.drawable.bg_native_premium;
    public static final int material_btn_cta = R.drawable.material_btn_cta;
    public static final int rich_icon_default = R.drawable.rich_icon_default;
    public static final int rich_rect_banner = R.drawable.rich_rect_banner;
    public static final int rich_smart_banner = R.drawable.rich_smart_banner;
}
