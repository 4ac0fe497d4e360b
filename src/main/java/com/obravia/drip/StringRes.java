/*
 * String ids for the two drip tab titles, the no-colour title and the no-internet toast.
 */
package com.obravia.drip;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class StringRes {
    public static final int tab_text_background = R.string.tab_text_background;
    public static final int tab_text_drip = R.string.tab_text_drip;
    public static final int text_no_color_title = R.string.text_no_color_title;
    public static final int text_toast_no_internet = R.string.text_toast_no_internet;
}
