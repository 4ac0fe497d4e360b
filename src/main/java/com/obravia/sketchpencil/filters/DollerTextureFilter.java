/*
 * Supplies a TextureBlendFilter over DrawableIds.dollertexture with blend mode 1, held in the
 * inherited filter field; every property it receives goes on to its ColorAdjustFilter pipeline.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.DrawableIds;

public class DollerTextureFilter extends BaseFilter {

    public DollerTextureFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new TextureBlendFilter(ctx, DrawableIds.dollertexture, 1);
        return filter;
    }
}
