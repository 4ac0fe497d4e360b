/*
 * Displays a bitmap in a matrix-scaled image view that the user can drag, pinch-zoom and twist
 * with two fingers, and offers bitmap rotate, flip and rescale helpers. Two bitmaps are kept:
 * originBitmap as the source for rescaling and transforms, currentBitmap as the one last set
 * through the two-argument setImageBitmap. Touch handling stores a snapshot matrix and start point
 * when fingers go down and rebuilds the live matrix from that snapshot on every move, applying the
 * total change since then. onLayout records the view size and flags a refit that
 * updateScaleIfNeeded consumes; setSizeHeight supplies the area used for centring.
 */
package com.brinelin.photo.face.body.phototosketch.imageTouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomImageView extends AppCompatImageView implements View.OnTouchListener {
    /**
     * Bitmap last passed to the two-argument setImageBitmap; its size times the matrix scale gives
     * the on-screen size used by updateScaleIfNeeded and the seek-bar recentring.
     */
    public Bitmap currentBitmap;
    /**
     * Source bitmap that rotations, flips and refits start from; each rotate or flip replaces it.
     */
    public Bitmap originBitmap;
    public float startAngle = 0.0f;
    public float scaledHeight = 0.0f;
    public float scaledWidth = 0.0f;
    public int viewHeight = 0;
    /**
     * Set by layout changes, transforms and setAutoFillBitmap; updateScaleIfNeeded does nothing
     * unless it is true and clears it after running.
     */
    public boolean needsRefit = false;
    /**
     * False until the first non-null two-argument setImageBitmap; later calls start the matrix
     * translated by half the size area.
     */
    public Boolean firstImageSet = Boolean.FALSE;
    /**
     * One-shot flag set by setSeekBarFormat; the next finger-down recentres the image and clears
     * it.
     */
    public boolean seekBarMode = false;
    /**
     * Filled when a second finger goes down and cleared on other finger changes; ACTION_MOVE only
     * applies rotation while it is non-null.
     */
    public float[] pointerCoords = null;
    public PointF[] pathPoints = null;
    public Matrix matrix = new Matrix();
    public PointF midPoint = new PointF();
    public ZoomTouchListener listener;
    public int touchMode = 0;
    /**
     * Finger spacing at the second finger-down; the pinch scale is the current spacing divided by
     * this.
     */
    public float initialDistance = 1.0f;
    private static final int TOUCH_TYPE_DRAG = 1;//拖拽
    private static final int TOUCH_TYPE_ZOOM = 2;//缩放
    private static final int TOUCH_TYPE_NONE = 0;//默认
    /**
     * Scale and translation stored by saveScaleAndTranslate for restoreScaleAndTranslate to write
     * back.
     */
    public PointF savedScale = new PointF();
    public PointF savedTranslate = new PointF();
    /**
     * Copy of matrix taken at finger-down, and again when zoom starts, that each move rebuilds
     * from.
     */
    public Matrix savedMatrix = new Matrix();
    /**
     * Size of the area given through setSizeHeight, used to centre the image in seek-bar mode and
     * to offset each image set after the first.
     */
    public int sizeHeight = 0;
    public int sizeWidth = 0;
    public PointF startPoint = new PointF();
    public int viewWidth = 0;
    /**
     * When false, onTouch ignores gestures but still returns true, so events are consumed.
     */
    public boolean touchEnabled = true;
    public ZoomImageView(Context context) {
        super(context);
        init();
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Rotations rebuild the displayed image from the rotated originBitmap, since a quarter turn
     * swaps width and height, and then force a refit. Flips change both bitmaps instead and keep
     * the user's scale and translation by saving them before and restoring them after the image is
     * replaced.
     */
    private void setBITMAP_TRANSFORM(TransformType type) {
        switch (type) {
            case ROTATE_L:
                originBitmap = rotateBitmap(originBitmap, TransformType.ROTATE_L);
                fitBitmapToView();
                needsRefit = true;
                updateScaleIfNeeded();
                break;
            case ROTATE_R:
                originBitmap = rotateBitmap(originBitmap, TransformType.ROTATE_R);
                fitBitmapToView();
                needsRefit = true;
                updateScaleIfNeeded();
                break;
            case FLIP_H:
                saveScaleAndTranslate();
                currentBitmap = flipBitmap(currentBitmap, TransformType.FLIP_H);
                originBitmap = flipBitmap(originBitmap, TransformType.FLIP_H);
                setImageBitmap(currentBitmap);
                needsRefit = true;
                updateScaleIfNeeded();
                restoreScaleAndTranslate();
                break;
            case FLIP_V:
                saveScaleAndTranslate();
                currentBitmap = flipBitmap(currentBitmap, TransformType.FLIP_V);
                originBitmap = flipBitmap(originBitmap, TransformType.FLIP_V);
                setImageBitmap(currentBitmap);
                needsRefit = true;
                updateScaleIfNeeded();
                restoreScaleAndTranslate();
                break;
        }
    }

    /**
     * Returns the mirrored bitmap: scale -1 on y for FLIP_V and on x for FLIP_H; any other type
     * applies the identity matrix and keeps the size.
     */
    public final Bitmap flipBitmap(Bitmap source, TransformType type) {
        Matrix matrix = new Matrix();
        if (type == TransformType.FLIP_V) {
            matrix.postScale(1f, -1f);
        }
        if (type == TransformType.FLIP_H) {
            matrix.postScale(-1f, 1f);
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }

    /**
     * Turns the bitmap a quarter turn clockwise for ROTATE_R and counter-clockwise for ROTATE_L; a
     * 400×300 source comes back 300×400.
     */
    public final Bitmap rotateBitmap(Bitmap source, TransformType transformType) {
        Matrix matrix = new Matrix();
        if (transformType == TransformType.ROTATE_R) {
            matrix.postRotate(90f);
        }
        if (transformType == TransformType.ROTATE_L) {
            matrix.postRotate(-90f);
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }

    /**
     * The MATRIX scale type is required for setImageMatrix in onTouch to have any visible effect.
     */
    public final void setupTouch() {
        setOnTouchListener(this);
        setScaleType(ScaleType.MATRIX);
    }

    // Rescales the origin bitmap to cover the view when the displayed image has become smaller than it
    public void updateScaleIfNeeded() {
        if (needsRefit) {
            float[] values = new float[9];
            matrix.getValues(values);
            // On-screen size is the matrix scale times currentBitmap's size; a null currentBitmap
            // skips the refit but the flag is still cleared.
            if (this.currentBitmap != null) {
                float bitmapWidthScale = values[Matrix.MSCALE_X] * ((float) this.currentBitmap.getWidth());
                float bitmapHeightScale = values[Matrix.MSCALE_Y] * ((float) this.currentBitmap.getHeight());

                // The new size covers the view: the side that would fall short when fitting by
                // width is set to the view's size and the other follows the aspect ratio. A
                // 2000×1000 origin in a 1000×1000 view is only 500 high when fitted to width, so
                // it becomes 2000×1000.
                if (bitmapWidthScale < ((float) viewWidth) || bitmapHeightScale < ((float) viewHeight)) {
                    float smallerWidth;
                    float smallHeight;

                    if ((((float) this.originBitmap.getHeight()) * ((float) viewWidth)) / ((float) this.originBitmap.getWidth()) < ((float) viewHeight)) {
                        smallHeight = (float) viewHeight;
                        smallerWidth = ((float) this.originBitmap.getWidth()) * smallHeight;
                        smallerWidth /= (float) this.originBitmap.getHeight();
                    } else {
                        smallerWidth = (float) viewWidth;
                        smallHeight = (((float) this.originBitmap.getHeight()) * smallerWidth) / ((float) this.originBitmap.getWidth());
                    }
                    // The inherited one-argument setImageBitmap is called here, so currentBitmap
                    // and matrix keep their old values.
                    setImageBitmap(scaleBitmap(this.originBitmap, (int) smallHeight, (int) smallerWidth));
                }
            }

            Log.e("statusFile", "fiolee");
            needsRefit = false;
        }
    }

    /**
     * Shrinks originBitmap only when it is larger than the view on some side, and then to the
     * smallest size that still covers the view; a smaller bitmap is shown as is, and a null one
     * leaves the view unchanged. A 3000×1500 origin in a 1000×1000 view becomes 2000×1000. It
     * relies on onLayout having set the view size, since with a zero size the target becomes 0×0.
     */
    public final void fitBitmapToView() {
        if (this.originBitmap != null) {
            float mH = (float) this.originBitmap.getHeight();
            float w = (float) this.viewWidth;
            float mBitmapW = (float) this.originBitmap.getWidth();
            if (mBitmapW > w || mH > ((float) this.viewHeight)) {
                float smallerWidth;
                float smallHeight;
                if ((((float) this.originBitmap.getHeight()) * w) / ((float) this.originBitmap.getWidth()) < ((float) this.viewHeight)) {
                    smallHeight = (float) this.viewHeight;
                    smallerWidth = (((float) this.originBitmap.getWidth()) * smallHeight) / ((float) this.originBitmap.getHeight());
                } else {
                    smallerWidth = w;
                    smallHeight = (((float) this.originBitmap.getHeight()) * w) / ((float) this.originBitmap.getWidth());
                }
                setImageBitmap(scaleBitmap(this.originBitmap, (int) smallHeight, (int) smallerWidth));
            } else {
                setImageBitmap(this.originBitmap);
            }
        }
    }

    /**
     * Both constructors route here so touch handling and the MATRIX scale type are on from the
     * start.
     */
    public final void init() {
        setupTouch();
    }

    /**
     * Only the scale and translation entries of matrix are kept; the skew entries that rotation
     * fills stay as they are in the matrix at restore time.
     */
    public final void saveScaleAndTranslate() {
        float[] values = new float[9];
        matrix.getValues(values);
        savedScale.set(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]);
        savedTranslate.set(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    public Bitmap getBitmapCurrent() {
        return this.currentBitmap;
    }

    public Bitmap getBitmapOrigin() {
        return this.originBitmap;
    }

    public PointF[] getListPointOfPath() {
        return this.pathPoints;
    }

    public ZoomTouchListener getOnZoomImageViewListener() {
        return this.listener;
    }

    /**
     * Writes the saved entries into the current matrix values and applies the result, so it must
     * follow a saveScaleAndTranslate call.
     */
    public void restoreScaleAndTranslate() {
        float[] values = new float[9];
        matrix.getValues(values);
        values[Matrix.MTRANS_X] = savedTranslate.x;
        values[Matrix.MTRANS_Y] = savedTranslate.y;
        values[Matrix.MSCALE_X] = savedScale.x;
        values[Matrix.MSCALE_Y] = savedScale.y;
        matrix.setValues(values);
        setImageMatrix(matrix);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // right and bottom minus left and top give the view's width and height.
        if (changed) {
            // Any size change flags a refit so the next updateScaleIfNeeded measures against the
            // new view size.
            needsRefit = true;
            viewWidth = right - left;
            viewHeight = bottom - top;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchEnabled) {
            // The host listener sees every event before the matrix changes.
            if (listener != null) {
                listener.onTouch(v, event);
            }
            // Masking strips the pointer index bits, so POINTER_DOWN and POINTER_UP match
            // whichever finger caused them.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    Log.e("actionsee", "action 0");
                    if (listener != null) {
                        listener.onTouchDown();
                    }
                    // A drag starts from a snapshot of the current matrix and the touch point;
                    // moves are measured against both.
                    savedMatrix.set(matrix);
                    startPoint.set(event.getX(), event.getY());
                    touchMode = TOUCH_TYPE_DRAG;
                    pointerCoords = null;
                    // Seek-bar recentring reads currentBitmap, which must be non-null here. It
                    // replaces any rotation with a plain scale equal to the current y scale plus a
                    // centring offset inside the size area, and stores that as the drag snapshot.
                    if (seekBarMode) {
                        float[] matrixValue = new float[9];
                        getImageMatrix().getValues(matrixValue);
                        scaledWidth = matrixValue[Matrix.MSCALE_X] * ((float) currentBitmap.getWidth());
                        scaledHeight = matrixValue[Matrix.MSCALE_Y] * ((float) currentBitmap.getHeight());
                        // This equals the matrix's y scale, for example 0.5 for a 1200-high bitmap
                        // shown 600 high.
                        float scale = scaledHeight / ((float) currentBitmap.getHeight());
                        Log.d("updateMatrixSeekBar", "matrix=" + this.sizeWidth + "height = " + this.sizeHeight);
                        matrix.reset();
                        // Scales about the origin and then moves by the centring offset. With
                        // sizeWidth 1000, a scaled width of 600 and s 0.5, this leaves a left
                        // offset of 200.
                        float cX = (((float) this.sizeWidth) - scaledWidth) / 2.0f;
                        float cY = (((float) this.sizeHeight) - scaledHeight) / 2.0f;
                        savedMatrix.set(matrix);
                        matrix.postScale(scale, scale);
                        matrix.postTranslate(cX, cY);
                        savedMatrix.set(matrix);
                        seekBarMode = false;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int typeMove = touchMode;
                    Log.e("actionsee", "action 2");
                    if (typeMove == TOUCH_TYPE_DRAG) {
                        Log.e("typeMove", "move 1");
                        // Rebuilding from the snapshot and adding the total offset since
                        // finger-down keeps the image under the finger without summing per-step
                        // errors.
                        matrix.set(savedMatrix);
                        Log.e("sdhflakjhdfe", (event.getX() - startPoint.x) + "                    " + (event.getY() - startPoint.y));
                        matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    } else if (typeMove == TOUCH_TYPE_ZOOM) {
                        Log.e("typeMove", "move 2");
                        float newDistance = TouchMath.spacing(event);
                        // A spacing of 10 or less is ignored, which avoids huge ratios when
                        // fingers nearly touch. Fingers that started 200 apart and are now 300
                        // apart scale the snapshot by 1.5 about the midpoint; the factor never
                        // drops below 0.1.
                        if (newDistance > 10.0f) {
                            this.matrix.set(this.savedMatrix);
                            float scale = newDistance / this.initialDistance;
                            if (scale < 0.1f) {
                                scale = 0.1f;
                            }
                            this.matrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                        }
                        // Rotation is the total angle change since the second finger went down,
                        // applied about the translation plus half the view size times the x scale.
                        if (pointerCoords != null && event.getPointerCount() >= 2) {
                            Log.e("typeMove", "move 3");
                            float rotation = TouchMath.rotation(event) - startAngle;
                            float[] matrixValues = new float[9];
                            this.matrix.getValues(matrixValues);
                            float tranX = matrixValues[Matrix.MTRANS_X];
                            float tranY = matrixValues[Matrix.MTRANS_Y];
                            float scale2 = matrixValues[Matrix.MSCALE_X];
                            this.matrix.postRotate(rotation, tranX + (((float) (getWidth() / 2)) * scale2), tranY + (((float) (getHeight() / 2)) * scale2));
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    Log.e("actionsee", "action 1");
                    if (listener != null) {
                        listener.onTouchUp();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends drag and zoom, so the remaining finger moves nothing
                    // until the gesture restarts.
                    touchMode = TOUCH_TYPE_NONE;
                    pointerCoords = null;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    Log.e("actionsee", "action 5");
                    // Zoom mode starts only when the two fingers are more than 10 apart; the
                    // pointer coordinates and start angle are recorded in either case.
                    initialDistance = TouchMath.spacing(event);
                    if (initialDistance > 10.0f) {
                        savedMatrix.set(matrix);
                        TouchMath.midPoint(midPoint, event);
                        touchMode = TOUCH_TYPE_ZOOM;
                    }
                    pointerCoords = new float[4];
                    pointerCoords[0] = event.getX(0);
                    pointerCoords[1] = event.getX(1);
                    pointerCoords[2] = event.getY(0);
                    pointerCoords[3] = event.getY(1);
                    this.startAngle = TouchMath.rotation(event);


                    break;
            }

            // The live matrix is applied after every handled event, including ones that left it
            // unchanged.
            setImageMatrix(matrix);
        }
        // Returning true claims the whole gesture, even with touchEnabled false.
        return true;
    }

    /**
     * Only sets the flag; the refit happens on the next updateScaleIfNeeded call.
     */
    public void setAutoFillBitmap(boolean value) {
        this.needsRefit = value;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    /**
     * Replaces the source for later refits and transforms without changing what is displayed.
     */
    public void setBitmapOrigin(Bitmap b) {
        this.originBitmap = b;
    }

    /**
     * Forces a refit now, whatever the flag held before.
     */
    public void setFilImageNew() {
        needsRefit = true;
        updateScaleIfNeeded();
    }

    /**
     * True hands the view back to plain fit-centre display with no touch handling; false
     * reattaches this listener and matrix scaling.
     */
    public void setFreeTouch(boolean status) {
        if (status) {
            setOnTouchListener(null);
            setScaleType(ScaleType.FIT_CENTER);
            setUnTouch();
            return;
        }
        setTouch();
        setupTouch();
    }

    /**
     * The image is shown through the superclass even for null, but only a non-null bitmap updates
     * currentBitmap and resets the matrix. After the first such call the matrix starts translated
     * by half the size area using integer division, so a width of 501 gives 250.
     */
    public void setImageBitmap(Bitmap bm, boolean usePrev) {
        super.setImageBitmap(bm);
        if (bm == null) {
            Log.e("ZoomImageView", "ZoomImageView setImageBitmap bm = null");
            return;
        }
        currentBitmap = bm;
        matrix.reset();
        if (firstImageSet) {
            Log.e("sdfadfe", "true");
            matrix.setTranslate(sizeWidth / 2, sizeHeight / 2);
        }

        setImageMatrix(matrix);
        firstImageSet = true;
    }
    public void setListPointOfPath(PointF[] pointFS) {
        this.pathPoints = pointFS;
    }

    public void setOnZoomImageViewListener(ZoomTouchListener listener) {
        this.listener = listener;
    }

    public void setSeekBarFormat() {
        this.seekBarMode = true;
    }

    /**
     * Height comes first, then width.
     */
    public void setSizeHeight(int height, int width) {
        sizeHeight = height;
        sizeWidth = width;
    }

    public void setTouch() {
        setOnTouchListener(this);
    }

    public void setTypeMoveImage(boolean status) {
        touchEnabled = status;
    }

    public void setUnTouch() {
        setOnTouchListener(null);
    }

    /**
     * Takes height before width and stretches to that size with filtering, ignoring aspect ratio;
     * null comes back as null.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        if (bitmap == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / ((float) width), ((float) newHeight) / ((float) height));
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
