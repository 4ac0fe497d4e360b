/*
 * Runs pipeline into a replaceTint stage built with 1 and 2.0. A blend.b stage combines that (slot
 * 0) with a SourceFilter (slot 1) and passes the result to an OverlayTextureSourceFilter made from
 * textureId and blendMode, which returns to this filter. Every property is forwarded to pipeline
 * unchanged.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class TextureBlendFilter extends project.android.imageprocessing.filter.e {
    public ColorAdjustFilter pipeline;

    public TextureBlendFilter(Context ctx, int textureId, int blendMode) {
        pipeline = new ColorAdjustFilter();
        SourceFilter baseFilter = new SourceFilter();
        project.android.imageprocessing.filter.processing.d replaceTint = new project.android.imageprocessing.filter.processing.d(1, 2.0f);
        project.android.imageprocessing.filter.blend.b blendFilter1 = new project.android.imageprocessing.filter.blend.b();
        OverlayTextureSourceFilter source = new OverlayTextureSourceFilter(
                ctx, textureId, blendMode);

        pipeline.a(replaceTint);
        replaceTint.a(blendFilter1);
        baseFilter.a((project.android.imageprocessing.output.b) blendFilter1);
        blendFilter1.a((project.android.imageprocessing.output.b) source);
        blendFilter1.a(replaceTint, 0);
        blendFilter1.a(baseFilter, 1);
        source.a((project.android.imageprocessing.output.b) this);

        b(pipeline);
        b(baseFilter);
        a(replaceTint);
        a(blendFilter1);
        c(source);
    }

    @Override
    public void a(String property, float value) {
        pipeline.a(property, value);
    }
}
