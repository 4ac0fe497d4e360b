/*
 * Layout ids for the drip and motion editing screens, their list items and a custom tab view, each
 * copied from R.layout.
 */
package com.obravia.drip;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class LayoutRes {
    public static final int custom_tab_1 = R.layout.custom_tab_1;
    public static final int drip_background_recycler_view_item = R.layout.drip_background_recycler_view_item;
    public static final int drip_effect_layout = R.layout.drip_effect_layout;
    public static final int drip_recycler_view_item = R.layout.drip_recycler_view_item;
    public static final int motion_effect_layout = R.layout.motion_effect_layout;
}
