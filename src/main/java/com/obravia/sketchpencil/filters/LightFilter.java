/*
 * Feeds pipeline into a CarbonTextureFilter made from textureId and samplerId. A blend.a stage
 * combines that source (slot 0) with contrastFilter (slot 1) and sends the result back to this
 * filter. Property calls are split: STRENGTH is handled here, TINT and RADIUS go to pipeline, and
 * other names change nothing.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class LightFilter extends project.android.imageprocessing.filter.e {
    /**
     * The value of contrastFilter. STRENGTH 9 gives 0.9, the default.
     */
    public float opacity = 0.9f;
    public project.android.imageprocessing.filter.colour.g contrastFilter;
    /**
     * Entry stage of the chain; it receives TINT and RADIUS with their raw values.
     */
    public ColorAdjustFilter pipeline;

    public LightFilter(Context ctx, int textureId, int samplerId) {
        pipeline = new ColorAdjustFilter();
        CarbonTextureFilter textureSource = new CarbonTextureFilter(ctx,
                textureId, samplerId);

        // Built from opacity's starting value, so the field and the stage agree from the start.
        contrastFilter = new project.android.imageprocessing.filter.colour.g(opacity);

        project.android.imageprocessing.filter.blend.a textureBlendFilter = new project.android.imageprocessing.filter.blend.a();

        pipeline.a(textureSource);
        textureSource.a((project.android.imageprocessing.output.b) textureBlendFilter);
        contrastFilter.a(textureBlendFilter);
        textureBlendFilter.a((project.android.imageprocessing.output.b) this);
        textureBlendFilter.a(textureSource, 0);
        textureBlendFilter.a(contrastFilter, 1);

        b(pipeline);
        a(textureSource);
        b(contrastFilter);
        c(textureBlendFilter);
    }

    /**
     * STRENGTH 5 stores opacity 0.5 and pushes it to contrastFilter at once. TINT and RADIUS reach
     * pipeline with their values unchanged.
     */
    @Override
    public void a(String property, float value) {
        if (property.equals(BaseFilter.STRENGTH)) {
            opacity = value / 10.0f;
            contrastFilter.a(opacity);
        } else if (property.equals(BaseFilter.TINT)) {
            pipeline.a(property, value);
        } else if (property.equals(BaseFilter.RADIUS)) {
            pipeline.a(property, value);
        }
    }
}
