/*
 * Its graph is a single effect.d, the class DrawingToolSourceFilter uses for LINE_MODE;
 * createFilter replaces filter on each call.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

/**
 * The plain sketch: dark lines where the picture's tones change, on white.
 */
public class DefaultSketchFilter extends BaseFilter {
    public DefaultSketchFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new project.android.imageprocessing.filter.effect.d();
        return filter;
    }
}
