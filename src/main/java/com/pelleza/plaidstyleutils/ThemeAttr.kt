/*
 * Theme extensions that resolve an attribute, following references; getColor returns the resolved
 * data, getResId the resource id.
 */
package com.pelleza.plaidstyleutils

import android.content.res.Resources
import android.util.TypedValue

fun Resources.Theme.getColor(attr: Int): Int {
    val value = TypedValue()
    this.resolveAttribute(attr, value, true)
    return value.data
}

fun Resources.Theme.getResId(attr: Int): Int {
    val value = TypedValue()
    this.resolveAttribute(attr, value, true)
    return value.resourceId
}
