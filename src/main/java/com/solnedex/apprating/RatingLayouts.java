/*
 * One layout id copied from R.layout when the class initializes.
 */
package com.solnedex.apprating;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class RatingLayouts {
    public static final int star_button_layout = R.layout.star_button_layout;
}
