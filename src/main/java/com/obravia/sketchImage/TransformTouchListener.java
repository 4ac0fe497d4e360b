/*
 * Lets the user drag, pinch-scale and rotate a View by writing its translation, scale, rotation
 * and pivot properties directly. onTouch first forwards every event to a MultiTouchDetector, whose
 * ScaleListener turns two-finger gestures into a TransformInfo of deltas applied by
 * applyTransform. While no such gesture is in progress, onTouch drags the view with the tracked
 * pointer. Scale is clamped between minScale and maxScale, rotation is wrapped by normalizeAngle,
 * and every event is consumed.
 */
package com.obravia.sketchImage;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.obravia.sketchpencil.cartoon.sketch.common.util.MultiTouchDetector;
import com.obravia.sketchpencil.cartoon.sketch.common.util.Vector2D;

@SuppressLint("ClickableViewAccessibility")
public class TransformTouchListener implements View.OnTouchListener {
    public boolean rotationEnabled;

    public Boolean enabled = false;

    public boolean scalingEnabled;
    /**
     * minScale is the reciprocal of maxScale, so shrinking is clamped at 0.1. Growth is clamped at
     * maxScale, which is 10.
     */
    public float minScale;
    public float maxScale;
    public boolean translationEnabled;
    /**
     * The pointer that drives single-finger dragging; it is INVALID_POINTER_ID when no finger is
     * down.
     */
    public int activePointerId;
    /**
     * The drag anchor, in the view's own touch coordinates.
     */
    public float lastX;
    public float lastY;
    public MultiTouchDetector gestureDetector;

    public TransformTouchListener(Boolean status) {
        enabled = status;
        this.rotationEnabled = true;
        this.translationEnabled = true;
        this.scalingEnabled = true;
        this.maxScale = 10.0F;
        // All three transform kinds start enabled.
        this.minScale = 1.0F / this.maxScale;
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        gestureDetector = new MultiTouchDetector(new ScaleListener());
    }

    /**
     * Moving the pivot of a scaled or rotated view would shift where it is drawn. Mapping the
     * origin before and after, then subtracting the difference from the translation, keeps the
     * view still. For example, with scale 2, moving pivotX from 0 to 50 maps the origin 50 pixels
     * left, so translationX grows by 50.
     */
    public static void setPivot(View view, float pivotX, float pivotY) {
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            float[] prevPoint = new float[] { 0.0f, 0.0f };
            view.getMatrix().mapPoints(prevPoint);
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            float[] currPoint = new float[] { 0.0f, 0.0f };
            view.getMatrix().mapPoints(currPoint);
            float dy = currPoint[1] - prevPoint[1];
            float dx = currPoint[0] - prevPoint[0];
            view.setTranslationX(view.getTranslationX() - dx);
            view.setTranslationY(view.getTranslationY() - dy);
        }
    }

    /**
     * The pivot is set first, so the scale and rotation happen around the gesture focus.
     */
    public void applyTransform(View view, TransformInfo info) {
        setPivot(view, info.pivotX, info.pivotY);
        translateView(view, info.deltaX, info.deltaY);
        float scale = view.getScaleX() * info.deltaScale;
        // Example: scaleX 8 with deltaScale 1.5 gives 12, which is clamped to 10. The same factor
        // is used for X and Y, so the aspect ratio is kept.
        scale = Math.max(info.minScale, Math.min(info.maxScale, scale));
        view.setScaleX(scale);
        view.setScaleY(scale);
        float rotation = view.getRotation() + info.deltaAngle;
        rotation = normalizeAngle(rotation);
        view.setRotation(rotation);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        enabled.booleanValue();
        // The detector sees every event first, so isInProgress below reflects the current
        // two-finger state.
        gestureDetector.onTouchEvent(view, event);

        if (translationEnabled) {
            int action = event.getAction();
            int actionMasked = action & MotionEvent.ACTION_MASK;
            int pointerIndex;

            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    Rect bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    activePointerId = event.getPointerId(0);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // lastX and lastY are not updated on move. The view moves with the finger, so
                    // the finger stays at the same point in view coordinates and the down position
                    // remains the anchor.
                    pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex != -1) {
                        float x = event.getX(pointerIndex);
                        float y = event.getY(pointerIndex);
                        boolean isGestureInProgress = gestureDetector.isInProgress();
                        // Skipping the drag during a two-finger gesture stops both paths from
                        // moving the view at once.
                        if (!isGestureInProgress) {
                            translateView(view, x - lastX, y - lastY);
                        }
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                            MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pId = event.getPointerId(pointerIndex);

                    if (pId == activePointerId) {
                        // If the tracked finger lifts, the other of the first two pointers takes
                        // over. For example, lifting index 0 hands control to index 1, using its
                        // position as the new anchor.
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastX = event.getX(newPointerIndex);
                        lastY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;

                case MotionEvent.ACTION_UP:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                }
        }

        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    public static void translateView(View view, float dx, float dy) {
        float[] fArr = new float[] { dx, dy };
        // mapVectors ignores translation and converts a delta in view coordinates to the parent's
        // scale and rotation. For example, a 10-pixel move on a view scaled by 2 translates it by
        // 20.
        view.getMatrix().mapVectors(fArr);
        view.setTranslationX(view.getTranslationX() + fArr[0]);
        view.setTranslationY(view.getTranslationY() + fArr[1]);
    }

    // Keeps the angle within -180..180 degrees
    public static float normalizeAngle(float angle) {
        // Only one turn is removed: 190 becomes -170, and -200 becomes 160.
        if (angle > 180.0f) {
            angle -= 360.0f;
        } else if (angle < -180.0f) {
            angle += 360.0f;
        }
        return angle;
    }
    /**
     * The per-event deltas and limits that ScaleListener passes to applyTransform.
     */
    public class TransformInfo {
        public float deltaScale;
        public float deltaAngle;
        public float deltaX;
        public float deltaY;
        public float pivotX;
        public float pivotY;
        public float minScale;
        public float maxScale;
    }

    /**
     * pivotX, pivotY and lastVector hold the focus and pointer vector recorded in
     * onGestureProgress, and onGestureTransform measures its deltas against them.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener implements MultiTouchDetector.GestureListener {
        public float pivotX;
        public float pivotY;
        public Vector2D lastVector = new Vector2D(0,0);

        @Override
        public boolean onGestureProgress(View view, MultiTouchDetector detector) {
            pivotX = detector.getFocusX();
            pivotY = detector.getFocusY();
            lastVector.set(detector.getPointerVector());
            return true;
        }

        @Override
        public boolean onGestureTransform(View view, MultiTouchDetector detector) {
            TransformInfo info = new TransformInfo();
            // When a transform kind is disabled, its delta becomes the identity value: 1 for scale
            // and 0 for angle and movement.
            info.deltaScale = scalingEnabled ? detector.getScaleFactor() : 1.0f;
            info.deltaAngle = rotationEnabled ? Vector2D.getAngle(lastVector, detector.getPointerVector()) : 0.0f;
            info.deltaX = translationEnabled ? detector.getFocusX() - pivotX : 0.0f;
            info.deltaY = translationEnabled ? detector.getFocusY() - pivotY : 0.0f;
            info.pivotX = pivotX;
            info.pivotY = pivotY;
            info.minScale = minScale;
            info.maxScale = maxScale;
            applyTransform(view, info);
            return false;
        }

        @Override
        public void onGestureStart(View view, MultiTouchDetector detector) {
            Log.d("", "");
        }
    }

}
