/*
 * Supplies a PrismaEdgeFilter built with the caller's Context, which it needs in order to load its
 * asset.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class PrismaFilter extends BaseFilter {

    public PrismaFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new PrismaEdgeFilter(ctx);
        return filter;
    }
}
