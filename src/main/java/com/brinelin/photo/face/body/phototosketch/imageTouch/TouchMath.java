/*
 * Gives the pinch distance, center and angle from a touch event's first two pointers; each method
 * needs at least two pointers down.
 */
package com.brinelin.photo.face.body.phototosketch.imageTouch;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Two-finger measures of a touch event (pointers 0 and 1).
 */
public class TouchMath {
    public static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Pointers at (0,0) and (3,4) are 5 apart.
        return (float) Math.sqrt(x * x + y * y);
    }

    public static void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0.
     */
    public static float rotation(MotionEvent event) {
        // atan2 gives a value from -180 to 180; with screen y growing downward, pointer 0 at
        // (10,10) and pointer 1 at (0,0) give 45.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
