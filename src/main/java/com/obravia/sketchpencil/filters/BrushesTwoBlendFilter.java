/*
 * Supplies a LightFilter over DrawableIds.brushes2 with sampler id 1, held in the inherited filter
 * field.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.DrawableIds;

public class BrushesTwoBlendFilter extends BaseFilter {
    public BrushesTwoBlendFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    /**
     * Each call builds a fresh LightFilter and replaces the held one.
     */
    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new LightFilter(ctx, DrawableIds.brushes2, 1);
        return filter;
    }
}
