/*
 * Chains pipeline, a replaceTint stage built with 1 and 2.0, and a colour.e stage built with 0.4
 * that returns to this filter. Only pipeline can be adjusted afterwards, and each property is
 * forwarded to it unchanged.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class SoftenFilter extends project.android.imageprocessing.filter.e {
    public ColorAdjustFilter pipeline;

    public SoftenFilter(Context ctx) {
        pipeline = new ColorAdjustFilter();
        project.android.imageprocessing.filter.processing.d replaceTint = new project.android.imageprocessing.filter.processing.d(1, 2.0f);
        project.android.imageprocessing.filter.colour.e colourFilter = new project.android.imageprocessing.filter.colour.e(0.4f);

        pipeline.a(replaceTint);
        replaceTint.a(colourFilter);
        colourFilter.a(this);

        b(pipeline);
        a(replaceTint);
        c(colourFilter);
    }

    @Override
    public void a(String property, float value) {
        pipeline.a(property, value);
    }
}
