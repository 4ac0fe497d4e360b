/*
 * Ids of the seven texture drawables. FilterUtils.THUMBS lists them in this order, and filters
 * such as CrossHatchFilter and the texture filters decode them. Changing the order here does not
 * change THUMBS.
 */
package com.obravia.sketchpencil;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class DrawableIds {
    public static final int blackstroes = R.drawable.blackstroes;
    public static final int brshes1 = R.drawable.brshes1;
    public static final int brushes2 = R.drawable.brushes2;
    public static final int darklines = R.drawable.darklines;
    public static final int dollertexture = R.drawable.dollertexture;
    public static final int drawingtool1 = R.drawable.drawingtool1;
    public static final int oldstyletexture = R.drawable.oldstyletexture;
}
