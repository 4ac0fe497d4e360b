/*
 * Supplies a ToneCurveFilter preset with STRENGTH 6 and TINT 5, held in the inherited filter
 * field.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class CurveSetupFilter extends BaseFilter {

    public CurveSetupFilter(Context ctx) {
        filter = createFilter(ctx);
    }

    public project.android.imageprocessing.filter.a createFilter(Context ctx) {
        filter = new ToneCurveFilter(ctx);
        // ToneCurveFilter turns STRENGTH 6 into saturation 0.6 and sends TINT 5 to its pipeline.
        filter.a(STRENGTH, 6f);
        filter.a(TINT, 5f);
        return filter;
    }
}
