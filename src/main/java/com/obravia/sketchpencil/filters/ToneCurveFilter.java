/*
 * Chains pipeline, curveProcessor, a colour.i stage and saturationFilter, which returns to this
 * filter. The colour.i stage is built from one set of control points passed for all four of its
 * curve arguments. Each property call either retunes curveProcessor or saturationFilter here, or
 * is renamed and sent to pipeline.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;
import android.graphics.Point;

public class ToneCurveFilter extends project.android.imageprocessing.filter.e {
    public project.android.imageprocessing.filter.processing.h curveProcessor;
    public float smoothness;
    /**
     * Value given to saturationFilter; the default 0.8 equals STRENGTH 8.
     */
    public float saturation = 0.8f;

    public ColorAdjustFilter pipeline;
    public project.android.imageprocessing.filter.colour.g saturationFilter;

    public ToneCurveFilter(Context ctx) {
        smoothness = 0.003f;
        curveProcessor = new project.android.imageprocessing.filter.processing.h(smoothness);

        Point[] rgbCompositeControlPoints = new Point[] { new Point(122, 0),
                new Point(123, 255), new Point(255, 255) };

        project.android.imageprocessing.filter.colour.i toneCurveFilter = new project.android.imageprocessing.filter.colour.i(
                rgbCompositeControlPoints, rgbCompositeControlPoints,
                rgbCompositeControlPoints, rgbCompositeControlPoints);

        // Pipeline
        pipeline = new ColorAdjustFilter();
        // Saturation Filter
        saturationFilter = new project.android.imageprocessing.filter.colour.g(saturation);

        pipeline.a(curveProcessor);
        curveProcessor.a(toneCurveFilter);

        toneCurveFilter.a((project.android.imageprocessing.output.b) saturationFilter);

        saturationFilter.a(this);

        b(pipeline);
        a(curveProcessor);
        a(toneCurveFilter);
        c(saturationFilter);
    }

    /**
     * LEVELS is divided by 1000, so 3 gives the default smoothness 0.003. RADIUS reaches pipeline
     * as STRENGTH and TINT as TINT, both unscaled. STRENGTH 6 gives saturation 0.6.
     */
    @Override
    public void a(String property, float value) {
        if (property.equals(BaseFilter.LEVELS)) {
            smoothness = value / 1000.0f;
            curveProcessor.a(smoothness);
        } else if (property.equals(BaseFilter.RADIUS)) {
            pipeline.a(BaseFilter.STRENGTH, value);
        } else if (property.equals(BaseFilter.TINT)) {
            pipeline.a(BaseFilter.TINT, value);
        } else if (property.equals(BaseFilter.STRENGTH)) {
            saturation = value / 10.0f;
            saturationFilter.a(saturation);
        }
    }
}
