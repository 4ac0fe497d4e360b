/*
 * Supplies a VignetteFilter, held in the inherited filter field. Passing a null Context works
 * because VignetteFilter's constructor never reads it.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class VignetteSetupFilter extends BaseFilter {

    public VignetteSetupFilter() {
        // the filter is created without a context
        filter = createFilter(null);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new VignetteFilter(ctx);
        return filter;
    }
}
