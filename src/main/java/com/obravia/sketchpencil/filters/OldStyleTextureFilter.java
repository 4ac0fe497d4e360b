/*
 * Supplies an OldStyleSourceFilter over DrawableIds.oldstyletexture, held in the inherited filter
 * field. It uses the same texture as OldStyleFilter but a different stage class.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.DrawableIds;

public class OldStyleTextureFilter extends BaseFilter {

    public OldStyleTextureFilter(Context ctx) {
        filter = createFilter(ctx);

    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new OldStyleSourceFilter(ctx, DrawableIds.oldstyletexture);
        return filter;
    }
}
