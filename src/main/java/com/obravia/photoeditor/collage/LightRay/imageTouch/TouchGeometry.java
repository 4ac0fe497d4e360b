package com.obravia.photoeditor.collage.LightRay.imageTouch;

import android.graphics.PointF;
import android.view.MotionEvent;

/** Two-finger measures of a touch event: distance, angle and middle point of pointers 0 and 1. */
public class TouchGeometry {

    public static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Angle in degrees of the line from pointer 1 to pointer 0. */
    public static float rotation(MotionEvent event) {
        double dx = event.getX(0) - event.getX(1);
        double dy = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    public static void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }
}
