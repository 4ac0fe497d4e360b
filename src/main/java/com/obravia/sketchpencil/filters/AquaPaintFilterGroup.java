/*
 * Wraps a new AquaPaintFilter built from the given context. createFilter both stores it in the
 * inherited filter field and returns it, and the constructor stores that same object again.
 */
package com.obravia.sketchpencil.filters;

import android.content.Context;

public class AquaPaintFilterGroup extends BaseFilter {

    public AquaPaintFilterGroup(Context context) {
        filter = createFilter(context);
    }

    public project.android.imageprocessing.filter.a createFilter(Context context) {
        filter = new AquaPaintFilter(context);
        return filter;
    }
}
