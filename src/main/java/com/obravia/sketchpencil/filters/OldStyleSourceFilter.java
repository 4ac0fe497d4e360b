/*
 * Passes scale 1, so TextureSourceFilter uses the decoded texture itself and builds no tiled copy.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

/**
 * Overlays an old-paper texture, untiled, on the picture it receives.
 */
public class OldStyleSourceFilter extends TextureSourceFilter {
    public OldStyleSourceFilter(Context ctx, int resourceId) {
        super(ctx, resourceId, 1);
    }
}
