/*
 * Supplies a DrawingToolSourceFilter over DrawableIds.darklines in LINE_MODE, then applies RADIUS
 * 7 and STRENGTH 0 to it after construction.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.DrawableIds;

public class DarkLinesFilter extends BaseFilter {

    public DarkLinesFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new DrawingToolSourceFilter(ctx, DrawableIds.darklines, 1,
                LINE_MODE, false);
        filter.a(RADIUS, 7.0f);
        filter.a(STRENGTH, 0f);
        return filter;
    }
}
