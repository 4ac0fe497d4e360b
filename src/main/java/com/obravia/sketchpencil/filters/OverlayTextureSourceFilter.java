/*
 * Adds nothing to TextureSourceFilter: scale 2 or more builds a tiled copy, and anything less uses
 * the texture as is.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

/**
 * Overlays a stroke texture on the lines it receives.
 */
public class OverlayTextureSourceFilter extends TextureSourceFilter {
    public OverlayTextureSourceFilter(Context ctx, int resourceId, int scale) {
        super(ctx, resourceId, scale);
    }
}
