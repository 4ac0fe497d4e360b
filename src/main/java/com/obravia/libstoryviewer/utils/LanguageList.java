/*
 * Supplies a fixed set of twenty language names, each wrapped in a LanguageItem whose toString
 * gives back the name.
 */
package com.obravia.libstoryviewer.utils;

public class LanguageList {
    /**
     * Builds a new array on every call, so a caller can reorder or change it without affecting
     * later calls; the order is as written, English first and Thai last.
     */
    public static LanguageItem[] getLanguages() {
        return new LanguageItem[]{
                new LanguageItem("English"),
                new LanguageItem("Vietnamese"),
                new LanguageItem("Chinese"),
                new LanguageItem("Korean"),
                new LanguageItem("Japanese"),
                new LanguageItem("Hindi"),
                new LanguageItem("French"),
                new LanguageItem("German"),
                new LanguageItem("Spanish"),
                new LanguageItem("Russian"),
                new LanguageItem("Arabic"),
                new LanguageItem("Portuguese"),
                new LanguageItem("Indonesian"),
                new LanguageItem("Urdu"),
                new LanguageItem("Swahili"),
                new LanguageItem("Turkish"),
                new LanguageItem("Punjabi"),
                new LanguageItem("Malay"),
                new LanguageItem("Italian"),
                new LanguageItem("Thai")
        };
    }
}
