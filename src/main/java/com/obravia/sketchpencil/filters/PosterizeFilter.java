/*
 * Chains a ColorAdjustFilter pipeline into an effect.c stage built with 5, whose output returns to
 * this filter. Every property goes to pipeline unchanged, so nothing here changes the effect.c
 * setting after construction.
 */
package com.obravia.sketchpencil.filters;

public class PosterizeFilter extends project.android.imageprocessing.filter.e {
    public ColorAdjustFilter pipeline;

    public PosterizeFilter() {
        pipeline = new ColorAdjustFilter();
        project.android.imageprocessing.filter.effect.c posterizeFilter = new project.android.imageprocessing.filter.effect.c(5);

        pipeline.a(posterizeFilter);
        posterizeFilter.a(this);

        b(pipeline);
        c(posterizeFilter);
    }

    @Override
    public void a(String property, float value) {
        pipeline.a(property, value);
    }
}
