/*
 * Wraps a CarbonTextureFilter on the carbontexture drawable with scale type 3, and
 * CarbonTextureFilter passes both straight to its ImageTextureSourceFilter. createFilter stores
 * the filter and returns it.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

import com.obravia.sketchpencil.R;

public class CarbonTextureFilterGroup extends BaseFilter {

    public CarbonTextureFilterGroup(Context context) {
        filter = createFilter(context);
    }

    public project.android.imageprocessing.filter.a createFilter(Context context) {
        filter = new CarbonTextureFilter(context, R.drawable.carbontexture, 3);
        return filter;
    }
}
