/*
 * Supplies a TextureSourceFilter over DrawableIds.brushes2 with 1 as its last argument, held in
 * the inherited filter field.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.DrawableIds;

public class BrushesTwoFilter extends BaseFilter {

    public BrushesTwoFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    /**
     * Assigns filter before returning it, so the caller and the field share one instance.
     */
    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new TextureSourceFilter(ctx, DrawableIds.brushes2, 1);
        return filter;
    }

}
