/*
 * Supplies a fixed palette of sixteen #RRGGBB colour strings, white and black first.
 */
package com.obravia.photoeditor.collage.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The brush colour swatches, as colour strings.
 */
public class ColorUtils {
    /** A new list on every call, so a caller may insert into its copy. */
    public static List<String> getColorList() {
        // Arrays.asList alone is fixed-size; copying it into an ArrayList lets callers add and
        // remove entries.
        return new ArrayList<>(Arrays.asList(
                "#FFFFFF", "#000000", "#FF0000", "#FF7F00", "#FFFF00", "#7FFF00", "#00FF00", "#00FFFF",
                "#007FFF", "#0000FF", "#7F00FF", "#FF00FF", "#FF007F", "#8B4513", "#808080", "#FFC0CB"));
    }
}
