/*
 * Adds a query parameter only when its value is non-null and non-empty.
 */
package com.pelleza.androidutils.extensions

import android.net.Uri

fun Uri.Builder.appendQueryParameterIfNotEmpty(key: String, value: String?) {
    if (value == null || value.isEmpty()) return
    appendQueryParameter(key, value)
}
