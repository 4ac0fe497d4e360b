/*
 * Holds one string and returns it unchanged from toString, so it displays as that text.
 */
package com.obravia.libappglobal.model;

import androidx.annotation.NonNull;

public class LabelValue {
    public String value;
    public LabelValue(String value) {
        this.value = value;
    }

    @NonNull
    @Override
    public String toString() {
        return value;
    }
}
