/*
 * Supplies a StrokeTextureFilter over DrawableIds.drawingtool1 with blend mode 4 and a preset
 * LEVELS value.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.DrawableIds;

public class DrawingToolFilter extends BaseFilter {

    public DrawingToolFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new StrokeTextureFilter(ctx, DrawableIds.drawingtool1, 4);
        // StrokeTextureFilter adds 3, so LEVELS 6 gives 9 levels instead of the default 5.
        filter.a(LEVELS, 6f);
        return filter;
    }
}
