/*
 * Supplies a SoftenFilter, held in the inherited filter field; every property it receives goes to
 * its ColorAdjustFilter pipeline.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class SoftFilter extends BaseFilter {

    public SoftFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new SoftenFilter(ctx);
        return filter;
    }
}
