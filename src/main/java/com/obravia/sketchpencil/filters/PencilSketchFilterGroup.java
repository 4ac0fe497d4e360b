/*
 * Its graph is one PencilSketchFilter. Each createFilter call stores and returns a new one, so
 * earlier getFilter results go stale.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

/**
 * Pencil sketch: grey pencil tone with the picture's contour lines.
 */
public class PencilSketchFilterGroup extends BaseFilter {
    public PencilSketchFilterGroup(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new PencilSketchFilter();
        return filter;
    }
}
