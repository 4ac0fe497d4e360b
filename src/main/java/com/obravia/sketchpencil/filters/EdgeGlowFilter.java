/*
 * Sends the group's input through smoothing, then levels, then a blendFilter built with 2. The
 * chain ends at a DrawingToolSourceFilter over DrawableIds.drawingtool1 in FLAG_MODE, which sends
 * its output back to this filter. The chain is linear, with each stage feeding exactly one next
 * stage. Between property calls, strength keeps the last STRENGTH value.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.DrawableIds;

public class EdgeGlowFilter extends project.android.imageprocessing.filter.e {
    public project.android.imageprocessing.filter.colour.g contrastFilter;
    /**
     * Holds the last STRENGTH divided by 10; the default 1.0 matches STRENGTH 10.
     */
    public float strength = 1.0f;

    public EdgeGlowFilter(Context ctx) {
        project.android.imageprocessing.filter.processing.g smoothing = new project.android.imageprocessing.filter.processing.g(1, 5.0f);
        DrawingToolSourceFilter tsf = new DrawingToolSourceFilter(ctx, DrawableIds.drawingtool1, 2,
                BaseFilter.FLAG_MODE, true);
        project.android.imageprocessing.filter.effect.e levels = new project.android.imageprocessing.filter.effect.e(0.3f, 1.0f, 45.0f);

        project.android.imageprocessing.filter.effect.b blendFilter = new project.android.imageprocessing.filter.effect.b(2);

        smoothing.a(levels);
        levels.a((project.android.imageprocessing.output.b) blendFilter);
        blendFilter.a(tsf);
        tsf.a((project.android.imageprocessing.output.b) this);

        b(smoothing);
        a(blendFilter);
        a(levels);
        c(tsf);
    }

    /**
     * STRENGTH 7 sets strength to 0.7. That value is passed on only when contrastFilter has been
     * assigned.
     */
    @Override
    public void a(String property, float value) {
        if (property.equals(BaseFilter.STRENGTH)) {
            strength = value / 10.0f;
            // no contrast filter is created in this pipeline
            if (contrastFilter != null) {
                contrastFilter.a(strength);
            }
        } else if (property.equals(BaseFilter.LEVELS)) {

        }
    }
}
