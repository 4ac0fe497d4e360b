/*
 * Aliases three drawable ids of this package's R, in name order; a drawable removed from the
 * resources must be removed here too, or the build fails.
 */
package com.imagevideostudio.photoeditor;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class DrawableIds {
    public static final int dalrezo_bg_btn_ok = R.drawable.dalrezo_bg_btn_ok;
    public static final int dalrezo_bg_draw_auto_feature = R.drawable.dalrezo_bg_draw_auto_feature;
    public static final int dalrezo_bg_draw_auto_feature_unselect = R.drawable.dalrezo_bg_draw_auto_feature_unselect;
}
