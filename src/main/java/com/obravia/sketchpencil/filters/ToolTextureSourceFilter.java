/*
 * Same as OldStyleSourceFilter: scale 1, so the drawable is used untiled at its file's pixel size.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

/**
 * Overlays a drawing-tool texture, untiled, on the picture it receives.
 */
public class ToolTextureSourceFilter extends TextureSourceFilter {
    public ToolTextureSourceFilter(Context ctx, int resourceId) {
        super(ctx, resourceId, 1);
    }
}
