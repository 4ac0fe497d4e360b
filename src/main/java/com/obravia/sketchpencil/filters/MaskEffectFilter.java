/*
 * Sends the input through processor, built with radius 8, into a ToolTextureSourceFilter over
 * DrawableIds.drawingtool1. A blend.c stage then combines that source (slot 0) with colourFilter
 * (slot 1), and its output comes back to this filter. After construction, only RADIUS changes
 * anything.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.DrawableIds;

public class MaskEffectFilter extends project.android.imageprocessing.filter.e {
    public project.android.imageprocessing.filter.processing.g processor;
    /**
     * Mirrors the value last given to processor; it starts at 8.
     */
    public float radius;

    public MaskEffectFilter(Context ctx) {
        radius = 8.0f;
        processor = new project.android.imageprocessing.filter.processing.g(1, radius);
        project.android.imageprocessing.filter.colour.a colourFilter = new project.android.imageprocessing.filter.colour.a();
        ToolTextureSourceFilter textureWithAlphaSource = new ToolTextureSourceFilter(
                ctx, DrawableIds.drawingtool1);
        project.android.imageprocessing.filter.blend.c blendFilter = new project.android.imageprocessing.filter.blend.c();

        processor.a(textureWithAlphaSource);
        colourFilter.a((project.android.imageprocessing.output.b) blendFilter);
        textureWithAlphaSource.a((project.android.imageprocessing.output.b) blendFilter);
        blendFilter.a(textureWithAlphaSource, 0);
        blendFilter.a(colourFilter, 1);
        blendFilter.a((project.android.imageprocessing.output.b) this);

        b(processor);
        b(colourFilter);
        a(textureWithAlphaSource);
        c(blendFilter);
    }

    /**
     * RADIUS is stored and passed to processor unchanged, so 12 gives 12. Other property names are
     * ignored.
     */
    @Override
    public void a(String property, float value) {
        if (property.equals(BaseFilter.RADIUS)) {
            radius = value;
            processor.a(radius);
        }
    }
}
