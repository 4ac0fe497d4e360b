/*
 * Supplies a SketchBlendFilter built with the caller's Context and true, held in the inherited
 * filter field.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class OverlayFilter extends BaseFilter {

    public OverlayFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new SketchBlendFilter(ctx, true);
        return filter;
    }
}
