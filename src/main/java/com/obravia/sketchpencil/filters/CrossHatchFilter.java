/*
 * Its graph is a TextureOverlayFilter on the blackstroes drawable with 2 as its last argument.
 * Each createFilter call builds a new one and replaces filter.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.DrawableIds;

/**
 * Cross hatch: the softened picture under a tiled black-stroke texture.
 */
public class CrossHatchFilter extends BaseFilter {
    public CrossHatchFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new TextureOverlayFilter(ctx, DrawableIds.blackstroes, 2);
        return filter;
    }
}
