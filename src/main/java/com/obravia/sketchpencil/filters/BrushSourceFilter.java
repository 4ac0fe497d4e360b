/*
 * Adds no behaviour: TextureSourceFilter tiles the brush texture scale times each way.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

/**
 * Overlays a brush texture on the painted picture it receives.
 */
public class BrushSourceFilter extends TextureSourceFilter {
    public BrushSourceFilter(Context ctx, int resourceId, int scale) {
        super(ctx, resourceId, scale);
    }
}
