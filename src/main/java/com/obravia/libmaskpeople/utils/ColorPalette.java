/*
 * Brush colours as #AARRGGBB strings, all fully opaque; each call returns a new mutable list.
 */
package com.obravia.libmaskpeople.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The brush colours of the mask editor; the first is the default. */
public class ColorPalette {

    public static List<String> getColors() {
        return new ArrayList<>(Arrays.asList("#FF2196F3", "#FFF44336", "#FF4CAF50", "#FFFFEB3B", "#FFFFFFFF", "#FF000000"));
    }
}
