/*
 * Aliases five color ids of this package's R, in name order; removing one of these colors from the
 * resources makes this class fail to compile.
 */
package com.imagevideostudio.photoeditor;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class ColorIds {
    public static final int ball2 = R.color.ball2;
    public static final int bg_draw = R.color.bg_draw;
    public static final int color_item_checked = R.color.color_item_checked;
    public static final int transparent = R.color.transparent;
    public static final int white = R.color.white;
}
