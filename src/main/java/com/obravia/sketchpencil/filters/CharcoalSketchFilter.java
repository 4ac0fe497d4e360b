/*
 * createFilter stores a new ShadeFilter in filter and returns it, so each call replaces the graph
 * with a fresh one.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

/**
 * Charcoal: the pencil sketch under flat, heavily outlined grey shading.
 */
public class CharcoalSketchFilter extends BaseFilter {
    public CharcoalSketchFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new ShadeFilter();
        return filter;
    }
}
