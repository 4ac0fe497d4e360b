/*
 * Supplies a PosterizeFilter preset with STRENGTH 8, held in the inherited filter field.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class ColorEffectFilter extends BaseFilter {
    public ColorEffectFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new PosterizeFilter();
        // PosterizeFilter passes STRENGTH unchanged to its ColorAdjustFilter pipeline.
        filter.a(STRENGTH, 8.0f);
        return filter;
    }
}
