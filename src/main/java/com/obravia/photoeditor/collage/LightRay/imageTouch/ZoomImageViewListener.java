package com.obravia.photoeditor.collage.LightRay.imageTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Callbacks from ZoomImageView's touch handler while moving is enabled: every touch event, plus
 * first-finger down and up.
 */
public interface ZoomImageViewListener {
    void onTouch(View view, MotionEvent paramMotionEvent);
    void onTouchDown();
    void onTouchUp();
}
