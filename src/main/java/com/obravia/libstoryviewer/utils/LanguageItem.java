/*
 * Wraps one language label and returns it from toString for display.
 */
package com.obravia.libstoryviewer.utils;

public class LanguageItem {

    public String label;

    public LanguageItem(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

}
