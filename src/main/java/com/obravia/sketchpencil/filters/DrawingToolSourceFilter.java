/*
 * Chains four stages in a fixed order: ColorAdjustFilter, the smoothing stage, the drawing stage,
 * and a TextureSourceFilter whose output returns to this group. mode picks the drawing stage by
 * exact match with LINE_MODE. Any other string, null included, picks the other stage.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

/**
 * A drawing-tool sketch: the adjusted picture, softened by the radius, drawn as lines (LINE_MODE)
 * or as grey tones (other modes), with the tool's texture over it.
 */
public class DrawingToolSourceFilter extends project.android.imageprocessing.filter.e {
    public ColorAdjustFilter adjust;
    public project.android.imageprocessing.filter.processing.g smoothing;

    public DrawingToolSourceFilter(Context ctx, int textureId, int scale, String mode, boolean tiled) {
        adjust = new ColorAdjustFilter();
        smoothing = new project.android.imageprocessing.filter.processing.g(1, 0f);
        project.android.imageprocessing.filter.a drawing = BaseFilter.LINE_MODE.equals(mode)
                ? new project.android.imageprocessing.filter.effect.d()
                : new project.android.imageprocessing.filter.colour.a();
        // tiled doubles the tile count, so scale 3 with tiled true builds a 6 by 6 grid of the
        // texture.
        TextureSourceFilter texture = new TextureSourceFilter(ctx, textureId, tiled ? 2 * scale : scale);
        adjust.a(smoothing);
        smoothing.a(drawing);
        drawing.a(texture);
        texture.a((project.android.imageprocessing.output.b) this);
        b(adjust);
        a(smoothing);
        a(drawing);
        c(texture);
    }

    @Override
    public void a(String property, float value) {
        // radius goes to the smoothing stage divided by 4, so 8 becomes 2. Every other key,
        // unknown ones too, goes to the adjust stage.
        if (property.equals(BaseFilter.RADIUS)) {
            smoothing.a(value / 4f);
        } else {
            adjust.a(property, value);
        }
    }
}
