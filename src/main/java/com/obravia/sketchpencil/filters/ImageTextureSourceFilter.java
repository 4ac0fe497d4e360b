/*
 * Adds nothing to TextureSourceFilter: scale 1 keeps the decoded texture as is, and larger values
 * tile it.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

/**
 * Overlays an image texture (such as carbon paper) on the picture it receives.
 */
public class ImageTextureSourceFilter extends TextureSourceFilter {
    public ImageTextureSourceFilter(Context ctx, int resourceId, int scale) {
        super(ctx, resourceId, scale);
    }
}
