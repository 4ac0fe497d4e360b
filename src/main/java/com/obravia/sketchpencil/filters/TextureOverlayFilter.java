/*
 * Chains a processing.d stage built with 1 and 2.0 into an OverlayTextureSourceFilter for the
 * given resource and scale type, which is handed this. b gets the first stage and c the overlay,
 * and the class adds no key handling of its own.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class TextureOverlayFilter extends project.android.imageprocessing.filter.e {

    public TextureOverlayFilter(Context context, int resourceId, int scaleType) {
        project.android.imageprocessing.filter.processing.d edgeFilter = new project.android.imageprocessing.filter.processing.d(1, 2.0f);
        OverlayTextureSourceFilter blend = new OverlayTextureSourceFilter(context, resourceId, scaleType);
        edgeFilter.a(blend);
        blend.a((project.android.imageprocessing.output.b) this);
        b(edgeFilter);
        c(blend);
    }
}
