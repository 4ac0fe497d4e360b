/*
 * Id of the background that FilterAdapter puts behind the selected entry's name; other entries get
 * 0, meaning none.
 */
package com.obravia.sketchpencil;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class DrawableResources {
    public static final int custom_ll_select = R.drawable.custom_ll_select;
}
