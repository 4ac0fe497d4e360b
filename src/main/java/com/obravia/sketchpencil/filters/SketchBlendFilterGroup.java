/*
 * Builds a SketchBlendFilter with false and sets INTENSITY to 0 on it before returning it, so the
 * graph starts at that intensity.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

/**
 * Grey sketch blend: the soft sketch blend with its colour taken out.
 */
public class SketchBlendFilterGroup extends BaseFilter {
    public SketchBlendFilterGroup(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new SketchBlendFilter(ctx, false);
        filter.a(INTENSITY, 0f);
        return filter;
    }
}
