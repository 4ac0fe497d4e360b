/*
 * Turns a stored setting into readable text: null, or text that matches the padded Base64 pattern,
 * becomes "" and anything else comes back unchanged; the context is never read.
 */
package com.obravia.connect.base.security;

import android.content.Context;

/**
 * Reads a setting that may be stored encrypted. The key of the encrypted values is not held here,
 * so a value in the encrypted form (Base64 text ending in '=' padding) gives "" and any other value
 * is taken to be plain already and comes back as it is.
 */
public class GosEncrypt {
    public static String decode(Context context, String value) {
        // The whole value must match, so "Ab12==" gives "" while "Ab12" (no '=') or "a b=" (space)
        // is returned as it is.
        if (value == null || value.matches("[A-Za-z0-9+/]+={1,2}")) {
            return "";
        }
        return value;
    }
}
