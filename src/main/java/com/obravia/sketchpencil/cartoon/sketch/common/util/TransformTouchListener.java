/*
 * Lets a view be dragged with one finger and scaled, rotated and moved with two, by writing to its
 * translation, scale, rotation and pivot. onTouch feeds every event to a MultiTouchDetector. Its
 * ScaleRotateListener records the midpoint and finger vector when two-finger tracking starts, and
 * on each move turns the change from that baseline into a TransformInfo that applyTransform
 * applies. One-finger drags are handled in onTouch and are skipped while a two-finger gesture is
 * in progress. Each switch turns off its part of the transform, and turning off translation also
 * stops one-finger drags.
 */
package com.obravia.sketchpencil.cartoon.sketch.common.util;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
public class TransformTouchListener implements View.OnTouchListener {
    public Boolean enabled = false;
    public boolean rotationEnabled;  //可以旋转开关
    public boolean translationEnabled;  //可以移动开关
    public boolean scaleEnabled; //可以缩放开关

    /**
     * The constructor sets maxScale (10) and minScale, its reciprocal (0.1).
     */
    public float minScale; // 最小倍数
    public float maxScale; // 最大倍数

    public MultiTouchDetector gestureDetector;

    /**
     * Id of the finger driving a one-finger drag, or INVALID_POINTER_ID after an up or cancel.
     * startX and startY hold that finger's touch point in view coordinates.
     */
    public int activePointerId;
    public float startX;
    public float startY;


    /**
     * Carries one step's change: deltas in view coordinates, a scale multiplier, a rotation to
     * add, the scale limits, and the pivot to scale and rotate around.
     */
    public class TransformInfo {
        public float deltaX;
        public float deltaY;
        public float deltaScale;
        public float deltaAngle;
        public float minimumScale;
        public float maximumScale;
        public float pivotX;
        public float pivotY;
    }

    public class ScaleRotateListener extends ScaleGestureDetector.SimpleOnScaleGestureListener implements
            MultiTouchDetector.GestureListener {

        /**
         * Finger vector and midpoint captured when tracking starts; every later move is measured
         * against them.
         */
        public Vector2D pointerVector = new Vector2D(0, 0);
        public float focusX, focusY;

        @Override
        public void onGestureStart(View view, MultiTouchDetector detector) {
            Log.d("", "");
        }

        @Override
        public boolean onGestureProgress(View view, MultiTouchDetector detector) {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            pointerVector.set(detector.getPointerVector());
            return true;
        }

        @Override
        public boolean onGestureTransform(View view, MultiTouchDetector detector) {
            TransformInfo info = new TransformInfo();
            info.deltaScale = scaleEnabled ? detector.getScaleFactor() : 1.0f;
            info.deltaAngle = rotationEnabled ? Vector2D.getAngle(pointerVector,
                    detector.getPointerVector()) : 0.0f;
            info.deltaX = translationEnabled ? detector.getFocusX() - focusX : 0.0f;
            info.deltaY = translationEnabled ? detector.getFocusY() - focusY : 0.0f;
            info.pivotX = focusX;
            info.pivotY = focusY;
            info.minimumScale = minScale;
            info.maximumScale = maxScale;
            applyTransform(view, info);
            // Returning false tells the detector to keep its previous event, so its scale factor
            // also stays relative to where tracking began.
            return false;
        }
    }

    public TransformTouchListener(Boolean flag) {
        this.enabled = flag;
        rotationEnabled = true;
        translationEnabled = true;
        scaleEnabled = true;

        maxScale = 10.0f;
        minScale = 1.0f / maxScale;
        activePointerId = MotionEvent.INVALID_POINTER_ID;

        gestureDetector = new MultiTouchDetector(new ScaleRotateListener());
    }

    /**
     * Moves the pivot without moving the view on screen. It maps the local origin through the
     * matrix before and after the pivot change, then subtracts the shift from the translation. For
     * example, at scale 2, moving pivot x from 0 to 50 maps the origin from 0 to 50 + 2 × (0 − 50)
     * = −50, so translationX grows by 50.
     */
    public static void setPivotKeepPosition(View v, float px, float py) {
        float originPivotX = v.getPivotX();
        float originPivotY = v.getPivotY();

        if (originPivotX != px || originPivotY != py) {
            float[] originPosition = {0f, 0f}; // 记录系统设置 matrix 值
            float[] targetPosition = {0f, 0f};
            v.getMatrix().mapPoints(originPosition);   //获取当前的变换矩阵的映射数据拷贝到originPosition
            v.setPivotX(px);
            v.setPivotY(py);
            v.getMatrix().mapPoints(targetPosition);

            float offsetX = targetPosition[0] - originPosition[0]; // [0] 左偏
            float offsetY = targetPosition[1] - originPosition[1]; // [1] 上偏
            v.setTranslationX(v.getTranslationX() - offsetX);
            v.setTranslationY(v.getTranslationY() - offsetY);
        }

    }

    public void applyTransform(View view, TransformInfo info) {
        setPivotKeepPosition(view, info.pivotX, info.pivotY);
        translateBy(view, info.deltaX, info.deltaY);

        // The scale is clamped to [minimumScale, maximumScale]. A view at scale 8 with a
        // deltaScale of 1.5 would reach 12 and is held at 10. X and Y always get the same value.
        float scale = view.getScaleX() * info.deltaScale;
        scale = Math.max(info.minimumScale, Math.min(info.maximumScale, scale));
        view.setScaleX(scale);
        view.setScaleY(scale);

        float rotation = normalizeAngle(view.getRotation() + info.deltaAngle);
        view.setRotation(rotation);
    }

    /**
     * Wraps by a single 360 step, so only inputs within one turn of [-180, 180] land inside that
     * range. For example, 170 + 30 = 200 becomes -160.
     */
    public static float normalizeAngle(float angle) {
        if (angle > 180.0f) {
            angle -= 360.0f;
        } else if (angle < -180.0f) {
            angle += 360.0f;
        }
        return angle;
    }

    /**
     * mapVectors applies the view's scale and rotation but not its translation. This turns a delta
     * measured in the view's own coordinates into a change of translation in its parent. At scale
     * 2, a 10 px finger move shifts the view by 20.
     */
    public static void translateBy(View v, float dx, float dy) {
        float[] position = {dx, dy};
        v.getMatrix().mapVectors(position);
        float translateX = v.getTranslationX() + position[0];
        float translateY = v.getTranslationY() + position[1];
        v.setTranslationX(translateX);
        v.setTranslationY(translateY);

    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        boolean isOperable = enabled.booleanValue();

        // The detector sees every event first, so its inProgress state is current when the drag
        // code below checks it.
        gestureDetector.onTouchEvent(v, event);//放大缩小旋转手势

        if (translationEnabled) {
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {


                case MotionEvent.ACTION_DOWN:   //第一个手指触摸屏幕
                    // The start point stays fixed at touch-down. Because the view moves with the
                    // finger, the finger's position in view coordinates stays near this point, so
                    // each move adds only the newest offset.
                    startX = event.getX(); //触摸点相对于所在 View 根据坐标的 x（相对坐标）轴距离
                    startY = event.getY();

                    Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
                            v.getBottom());  //据所在的坐标位置创建矩形坐标

                    activePointerId = event.getPointerId(0); //获取手指索引 0
                    break;
                case MotionEvent.ACTION_MOVE://移动
                    int pointerIndex = event.findPointerIndex(activePointerId); //通过手指索引获取手指具体数据
                    if (pointerIndex != -1) {
                        float currentX = event.getX(pointerIndex); //获取活动手指触摸的X轴坐标
                        float currentY = event.getY(pointerIndex); // Y轴触摸的时候减去起点坐标得到的就是移动Y轴上的距离
                        if (!gestureDetector.isInProgress()) { // 判断是否是再做各种手势操作中，比如放大缩小旋转
                            //translateBy() 按照修改后的 X，Y 轴偏移量重新设置
                            translateBy(v, currentX - startX, currentY - startY);
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP: //最后一个手指离开屏幕
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN: //非第一个手指压在ｔｏｕｃｈ　ｅｖｅｎｔ坐标
                    break;
                case MotionEvent.ACTION_POINTER_UP: // 非最后一个手指离开ｔｏｕｃｈ　ｅｖｅｎｔ坐标
                    // The lifting finger's index comes from the action bits. If that finger was
                    // driving the drag, the drag passes to the other of index 0 or 1 and restarts
                    // from that finger's position.
                    int pointerIndex1 =
                            (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                                    >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndex1);
                    if (pointerId == activePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        int newPointerIndex = pointerIndex1 == 0 ? 1 : 0;
                        startX = event.getX(newPointerIndex);
                        startY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;

            }
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }


}
