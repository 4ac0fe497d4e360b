/*
 * Builds a two-stage sketch graph. The first part runs smoothing, tint and lineEffect, then blends
 * lineEffect (slot 0) with colourFilter (slot 1) in blend.f and sends that to an
 * OverlayTextureSourceFilter made from textureId and blendMode. A final blend.a mixes that source
 * (slot 0) with contrastFilter (slot 1) and sends the result back to this filter. Four properties
 * retune smoothing, tint, lineEffect and contrastFilter.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class StrokeTextureFilter extends project.android.imageprocessing.filter.e {
    /**
     * Smoothing radius; it starts at 2, and RADIUS sets it unchanged.
     */
    public float radius;
    /**
     * The values of tint, lineEffect and contrastFilter, set again on each change.
     */
    public float threshold = 0.35f;
    /**
     * The default 5 equals LEVELS 2 after the +3 offset in a(...).
     */
    public int levels = 5;
    /**
     * The default 1.3 equals STRENGTH 13.
     */
    public float strength = 1.3f;
    public project.android.imageprocessing.filter.processing.g smoothing;
    public project.android.imageprocessing.filter.effect.e lineEffect;
    public project.android.imageprocessing.filter.colour.g contrastFilter;
    public project.android.imageprocessing.filter.colour.f tint;

    public StrokeTextureFilter(Context ctx, int textureId, int blendMode) {
        radius = 2.0f;
        smoothing = new project.android.imageprocessing.filter.processing.g(1, radius);
        // Every channel gets threshold; the default 0.35 equals TINT 6 under value/40 + 0.2.
        tint = new project.android.imageprocessing.filter.colour.f(new float[] { threshold, threshold, threshold }, 1);
        project.android.imageprocessing.filter.colour.a colourFilter = new project.android.imageprocessing.filter.colour.a();
        // Built with the current levels, so the field and the stage agree from the start.
        lineEffect = new project.android.imageprocessing.filter.effect.e(0.27f, 0.9f, levels);
        project.android.imageprocessing.filter.blend.f lineEffectBlendFilter = new project.android.imageprocessing.filter.blend.f();

        smoothing.a(tint);
        tint.a(lineEffect);
        lineEffect.a((project.android.imageprocessing.output.b) lineEffectBlendFilter);
        colourFilter.a((project.android.imageprocessing.output.b) lineEffectBlendFilter);
        lineEffectBlendFilter.a(lineEffect, 0);
        lineEffectBlendFilter.a(colourFilter, 1);

        OverlayTextureSourceFilter texturesource = new OverlayTextureSourceFilter(
                ctx, textureId, blendMode);

        contrastFilter = new project.android.imageprocessing.filter.colour.g(strength);

        lineEffectBlendFilter.a((project.android.imageprocessing.output.b) texturesource);
        project.android.imageprocessing.filter.blend.a textureblendfilter = new project.android.imageprocessing.filter.blend.a();

        texturesource.a((project.android.imageprocessing.output.b) textureblendfilter);
        contrastFilter.a(textureblendfilter);
        textureblendfilter.a(texturesource, 0);
        textureblendfilter.a(contrastFilter, 1);
        textureblendfilter.a((project.android.imageprocessing.output.b) this);

        b(smoothing);
        b(colourFilter);
        a(tint);
        b(contrastFilter);
        a(lineEffectBlendFilter);
        a(texturesource);
        a(lineEffect);
        c(textureblendfilter);
    }

    /**
     * Maps property values to stage parameters. STRENGTH 13 gives 1.3. LEVELS 2 gives 5, and
     * because the cast truncates, 2.9 also gives 5. TINT 6 gives 0.35, TINT 0 gives 0.2 and TINT
     * 40 gives 1.2. RADIUS passes through unchanged, and other names change nothing.
     */
    @Override
    public void a(String property, float value) {
        if (property.equals(BaseFilter.STRENGTH)) {
            strength = value / 10.0f;
            contrastFilter.a(strength);
        } else if (property.equals(BaseFilter.LEVELS)) {
            levels = (int) (value + 3);
            lineEffect.a(levels);
        } else if (property.equals(BaseFilter.TINT)) {
            threshold = (value / 40f + 0.2f);
            tint.a(threshold, threshold, threshold);
        } else if (property.equals(BaseFilter.RADIUS)) {
            radius = value;
            smoothing.a(radius);
        }
    }
}
