/*
 * Chains pipeline, a shadowHighlights stage built with 1 and 6.0, a blendFilter built with 2, and
 * a BrushSourceFilter made from textureId and blendMode, which returns to this filter. Each stage
 * feeds exactly one next stage, and every property is forwarded to pipeline unchanged.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class TexturedEffectFilter extends project.android.imageprocessing.filter.e {
    public ColorAdjustFilter pipeline;

    public TexturedEffectFilter(Context ctx, int textureId, int blendMode) {
        pipeline = new ColorAdjustFilter();
        project.android.imageprocessing.filter.processing.g shadowHighlights = new project.android.imageprocessing.filter.processing.g(1, 6.0f);
        BrushSourceFilter source = new BrushSourceFilter(ctx, textureId,
                blendMode);
        project.android.imageprocessing.filter.effect.b blendFilter = new project.android.imageprocessing.filter.effect.b(2);

        pipeline.a(shadowHighlights);
        shadowHighlights.a(blendFilter);
        blendFilter.a(source);
        source.a((project.android.imageprocessing.output.b) this);

        b(pipeline);
        a(blendFilter);
        a(shadowHighlights);
        c(source);
    }

    @Override
    public void a(String property, float value) {
        pipeline.a(property, value);
    }
}
