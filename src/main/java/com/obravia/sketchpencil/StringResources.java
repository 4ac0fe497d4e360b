/*
 * String ids for the names shown in the blend-mode row, each equal to the R.string entry of the
 * same name; nomal keeps its resource's spelling. These are ids, not text, so they must go through
 * getString at runtime, which returns the string for the device's locale.
 */
package com.obravia.sketchpencil;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class StringResources {
    public static final int add = R.string.add;
    public static final int color = R.string.color;
    public static final int color_burn = R.string.color_burn;
    public static final int color_dodge = R.string.color_dodge;
    public static final int divide = R.string.divide;
    public static final int exclusion = R.string.exclusion;
    public static final int hard_light = R.string.hard_light;
    public static final int lighten = R.string.lighten;
    public static final int linear_burn = R.string.linear_burn;
    public static final int multiply = R.string.multiply;
    public static final int nomal = R.string.nomal;
    public static final int origin = R.string.origin;
    public static final int screen = R.string.screen;
    public static final int soft_light = R.string.soft_light;
}
