/*
 * Aliases three dialog layouts of this package's R, in name order; each field stops compiling if
 * its layout is removed.
 */
package com.obravia.appglobal;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class LayoutRes {
    public static final int dialog_portrait_separate = R.layout.dialog_portrait_separate;
    public static final int dialog_register_premium_success = R.layout.dialog_register_premium_success;
    public static final int dialog_remove_ads = R.layout.dialog_remove_ads;
}
