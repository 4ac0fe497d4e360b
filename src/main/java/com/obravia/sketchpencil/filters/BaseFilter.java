/*
 * Base for the sketch styles. Each subclass's constructor builds its graph and stores it in
 * filter, and getFilter hands out that same object.
 */
package com.obravia.sketchpencil.filters;

/**
 * One sketch style of the list: the filter graph it builds and the names of the properties its
 * graph takes (a(name, value)).
 */
public abstract class BaseFilter {
    /**
     * Property keys shared by the graphs, matched by string equality; DrawingToolSourceFilter
     * routes RADIUS apart from the others.
     */
    public static final String INTENSITY = "intensity";
    public static final String CONTRAST = "contrast";
    public static final String BRIGHTNESS = "brightness";
    public static final String STRENGTH = "strength";
    public static final String TINT = "tint";
    public static final String RADIUS = "radius";
    public static final String LEVELS = "levels";
    public static final String MODE = "mode";
    public static final String LINE_MODE = "line_mode";
    public static final String FLAG_MODE = "flag_mode";

    /**
     * Null until a subclass assigns it; createFilter in the subclasses replaces it.
     */
    public project.android.imageprocessing.filter.a filter;

    public project.android.imageprocessing.filter.a getFilter() {
        return filter;
    }
}
