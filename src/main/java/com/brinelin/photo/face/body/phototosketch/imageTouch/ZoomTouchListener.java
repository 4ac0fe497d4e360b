/*
 * Lets a host follow ZoomImageView gestures: every raw event, plus finger-down and finger-up
 * notices.
 */
package com.brinelin.photo.face.body.phototosketch.imageTouch;

import android.view.MotionEvent;
import android.view.View;

public interface ZoomTouchListener {
    void onTouch(View view, MotionEvent motionEvent);
    void onTouchDown();
    void onTouchUp();
}
