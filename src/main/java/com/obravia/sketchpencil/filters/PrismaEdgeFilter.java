/*
 * Chains pipeline, a replaceTint stage built with 1 and 1.0, and a filter.d stage loaded from the
 * RawIds.ctxprisma asset, ending back at this filter. Every property call goes to pipeline.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.RawIds;

import java.io.IOException;

public class PrismaEdgeFilter extends project.android.imageprocessing.filter.e {
    public ColorAdjustFilter pipeline;

    public PrismaEdgeFilter(Context ctx) {
        pipeline = new ColorAdjustFilter();
        project.android.imageprocessing.filter.processing.d replaceTint = new project.android.imageprocessing.filter.processing.d(1, 1.0f);
        project.android.imageprocessing.filter.d toneCurveFilter = new project.android.imageprocessing.filter.d();

        // If AssetLoader.load throws IOException, the stack trace is printed and construction
        // continues without the loaded data reaching toneCurveFilter.
        try {
            toneCurveFilter.a(AssetLoader.load(ctx, RawIds.ctxprisma));
        } catch (IOException e) {
            e.printStackTrace();
        }

        pipeline.a(replaceTint);
        replaceTint.a(toneCurveFilter);
        toneCurveFilter.a(this);

        b(pipeline);
        a(replaceTint);
        c(toneCurveFilter);
    }

    @Override
    public void a(String property, float value) {
        pipeline.a(property, value);
    }
}
