/*
 * Supplies a MaskEffectFilter, whose only adjustable property is RADIUS, held in the inherited
 * filter field.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class MaskFilter extends BaseFilter {

    public MaskFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new MaskEffectFilter(ctx);
        return filter;
    }
}
