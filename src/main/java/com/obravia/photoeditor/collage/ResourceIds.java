/*
 * Holds integer identifiers as named public constants, each a compile-time value; the values run
 * consecutively, one apart, from the first entry to the last.
 */
package com.obravia.photoeditor.collage;

/**
 * Final and made only of static constants, so callers read the values directly and never need an
 * instance.
 */
public final class ResourceIds {
    public final static int array_sort_value = 2130903040;
    public final static int colors_arr = 2130903041;
    public final static int entries_list_preference = 2130903042;
    public final static int entriesvalue_list_preference = 2130903043;
    public final static int eye_lash_colors2 = 2130903044;
    public final static int photo_editor_emoji = 2130903045;
    public final static int sewen = 2130903046;
    public final static int sewen_blue = 2130903047;
    public final static int sewen_green = 2130903048;
    public final static int sewen_red = 2130903049;
    public final static int string_arr = 2130903050;
    public final static int string_tag = 2130903051;
}
