/*
 * Wraps a DrawingToolSourceFilter on the drawingtool2 drawable. Before returning it, createFilter
 * sets starting values through a(String, float): 0 for intensity, 7 for contrast and 8 for
 * brightness.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.R;

public class DrawingToolFilterGroup extends BaseFilter {

    public DrawingToolFilterGroup(Context context) {
        filter = createFilter(context);
    }

    public project.android.imageprocessing.filter.a createFilter(Context context) {
        filter = new DrawingToolSourceFilter(context, R.drawable.drawingtool2, 1, MODE, false);
        filter.a(INTENSITY, 0.0f);
        filter.a(CONTRAST, 7.0f);
        filter.a(BRIGHTNESS, 8.0f);
        return filter;
    }
}
