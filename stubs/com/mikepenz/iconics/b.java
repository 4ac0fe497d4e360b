// Stand-in for Iconics' brush (renamed library class): holds one paint; a() is its alpha.
package com.mikepenz.iconics;

import android.graphics.Paint;

public class b<T extends Paint> {
    public final T paint;

    public b(T paint) {
        this.paint = paint;
    }

    public int a() {
        return paint.getAlpha();
    }
}
