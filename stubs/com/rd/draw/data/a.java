// Stand-in for PageIndicatorView's Indicator (com.romandanylyk:pageindicatorview, not served
// here), under the shrunk name com.rd.utils.IndicatorUtils reads: the sizes and selection of a row
// of dots.
package com.rd.draw.data;

import com.rd.animation.type.AnimationType;

public class a {
    private final int count, radius, padding, stroke, paddingLeft, paddingTop;
    private final Orientation orientation;
    private final AnimationType animationType;
    private int selectedPosition;

    public a(int count, int radius, int padding, int stroke, int paddingLeft, int paddingTop,
             Orientation orientation, AnimationType animationType, int selectedPosition) {
        this.count = count;
        this.radius = radius;
        this.padding = padding;
        this.stroke = stroke;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.orientation = orientation;
        this.animationType = animationType;
        this.selectedPosition = selectedPosition;
    }

    /** Count of dots. */
    public int c() {
        return count;
    }

    /** Radius of a dot. */
    public int k() {
        return radius;
    }

    /** Gap between dots. */
    public int f() {
        return padding;
    }

    /** Stroke width of a dot. */
    public int q() {
        return stroke;
    }

    public int h() {
        return paddingLeft;
    }

    public int j() {
        return paddingTop;
    }

    public Orientation e() {
        return orientation;
    }

    public AnimationType b() {
        return animationType;
    }

    /** Selected dot. */
    public int o() {
        return selectedPosition;
    }

    public void k(int position) {
        selectedPosition = position;
    }
}
