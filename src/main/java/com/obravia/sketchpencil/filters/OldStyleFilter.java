/*
 * Supplies a TextureSourceFilter over DrawableIds.oldstyletexture with 1 as its last argument,
 * held in the inherited filter field.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.DrawableIds;

public class OldStyleFilter extends BaseFilter {

    public OldStyleFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new TextureSourceFilter(ctx, DrawableIds.oldstyletexture, 1);
        return filter;
    }
}
