/*
 * Its graph is a ContourFilter given true. Calling createFilter again replaces filter, so
 * getFilter results from before the call go stale.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

/**
 * Colour pencil: the picture's colours with its contour lines drawn over them.
 */
public class ColorPencilFilter extends BaseFilter {
    public ColorPencilFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new ContourFilter(true);
        return filter;
    }
}
