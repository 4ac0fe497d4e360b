/*
 * Supplies a StrokeTextureFilter over the DrawableIds.blackstroes texture with blend mode 8, held
 * in the inherited filter field.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.DrawableIds;

public class BlackStrokesFilter extends BaseFilter {

    public BlackStrokesFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    /**
     * Assigns filter as well as returning it, so each call replaces the held filter with a new
     * one.
     */
    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new StrokeTextureFilter(ctx, DrawableIds.blackstroes, 8);
        return filter;
    }
}
