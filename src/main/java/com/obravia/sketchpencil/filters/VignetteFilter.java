/*
 * Chains pipeline, a levels stage built with 0.35, 0.5 and 4.0, and a brightness stage built with
 * 2, which returns to this filter. Only pipeline can be adjusted, and every property is forwarded
 * to it unchanged.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class VignetteFilter extends project.android.imageprocessing.filter.e {
    public ColorAdjustFilter pipeline;

    public VignetteFilter(Context ctx) {
        pipeline = new ColorAdjustFilter();
        project.android.imageprocessing.filter.effect.e levels = new project.android.imageprocessing.filter.effect.e(0.35f, 0.5f, 4.0f);
        project.android.imageprocessing.filter.effect.a brightness = new project.android.imageprocessing.filter.effect.a(2f);

        pipeline.a(levels);
        levels.a((project.android.imageprocessing.output.b) brightness);
        brightness.a(this);

        b(pipeline);
        a(levels);
        c(brightness);
    }

    @Override
    public void a(String property, float value) {
        pipeline.a(property, value);
    }
}
