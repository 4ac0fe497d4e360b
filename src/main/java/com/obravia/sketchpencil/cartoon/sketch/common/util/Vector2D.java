/*
 * Two pointers' direction as a PointF; getAngle compares directions by atan2 alone, so vector
 * lengths never matter.
 */
package com.obravia.sketchpencil.cartoon.sketch.common.util;

import android.graphics.PointF;

/**
 * The vector between two pointers; getAngle gives the turn from one such vector to the next.
 */
public class Vector2D extends PointF {

    public Vector2D(float x, float y) {
        super(x, y);
    }

    /**
     * Degrees from vector1 to vector2, counter-clockwise in screen axes positive: (1,0) to (0,1)
     * gives 90.
     */
    public static float getAngle(Vector2D vector1, Vector2D vector2) {
        double from = Math.atan2(vector1.y, vector1.x);
        double to = Math.atan2(vector2.y, vector2.x);
        // The difference is not wrapped. From 170 to -170 degrees gives -340, not 20.
        return (float) Math.toDegrees(to - from);
    }
}
