/*
 * Supplies a TexturedEffectFilter over the DrawableIds.brshes1 texture with blend mode 1, held in
 * the inherited filter field.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.DrawableIds;

public class BrushStrokeFilter extends BaseFilter {

    public BrushStrokeFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    /**
     * Assigns filter before returning it, so the constructor stores the same object twice.
     */
    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new TexturedEffectFilter(ctx, DrawableIds.brshes1, 1);
        return filter;
    }
}
