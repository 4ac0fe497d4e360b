/*
 * Aliases two view ids of this package's R, in name order; removing either id breaks compilation.
 */
package com.obravia.appglobal;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class IdRes {
    public static final int btn_continue = R.id.btn_continue;
    public static final int iv_close = R.id.iv_close;
}
