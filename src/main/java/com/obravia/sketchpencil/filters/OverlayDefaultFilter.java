/*
 * Supplies a SketchBlendFilter built with false. It differs from OverlayFilter only in that flag
 * and in passing a null Context.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class OverlayDefaultFilter extends BaseFilter {

    public OverlayDefaultFilter() {
        // the filter is created without a context
        filter = createFilter(null);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new SketchBlendFilter(ctx, false);
        return filter;
    }
}
