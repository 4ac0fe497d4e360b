/*
 * Its graph is one effect.e built with 0.2, 1.0 and 3.0, fixed here. Each createFilter call
 * replaces filter.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

/**
 * Ink: few flat tones with solid black outlines.
 */
public class InkSketchFilter extends BaseFilter {
    public InkSketchFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new project.android.imageprocessing.filter.effect.e(0.2f, 1.0f, 3.0f);
        return filter;
    }
}
