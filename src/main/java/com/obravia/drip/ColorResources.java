/*
 * Every field here is an attribute id from R.attr, not a colour value, so it has to be resolved
 * against a theme before it yields a colour.
 */
package com.obravia.drip;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class ColorResources {
    public static final int backgrounDripTabIcon = R.attr.backgrounDripTabIcon;
    public static final int colorMainSelected = R.attr.colorMainSelected;
    public static final int colorTint = R.attr.colorTint;
    public static final int dripTabIcon = R.attr.dripTabIcon;
}
