/*
 * An image view that lets the user drag, pinch-zoom and twist-rotate a bitmap. It does this by
 * editing one Matrix field and applying it with setImageMatrix after each handled touch event.
 * bitmapOrigin is the source that rotation and resizing read, and bitmapCurrent is what flips and
 * fit checks measure. onLayout records the view size and then calls refreshFit, which scales the
 * source up to cover the view only while the one-shot autoFill flag is set. A separate container
 * size from setSizeHeight is used to centre the image after a seek-bar request or a new bitmap.
 */
package com.obravia.photoeditor.collage.LightRay.imageTouch;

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

import com.brinelin.photo.face.body.phototosketch.imageTouch.TouchMath;

public class ZoomImageView extends AppCompatImageView implements View.OnTouchListener {
    /**
     * Live transform of the image: touch handling edits it, and onTouch applies it at the end of
     * each event.
     */
    public Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix taken when a gesture starts. Each move restarts from it, so drag offsets
     * and pinch factors are measured from the gesture's start rather than added up event by event.
     */
    public Matrix savedMatrix = new Matrix();
    /**
     * Pivot for pinch scaling, filled when a second finger lands at least 10 apart from the first.
     */
    public PointF midPoint = new PointF();
    public float scaledHeight = 0.0f;
    public float scaledWidth = 0.0f;
    /**
     * Size set by setSizeHeight and used only for centring; it is separate from layoutWidth and
     * layoutHeight, which onLayout records.
     */
    public int containerHeight = 0;
    public PointF savedTranslation = new PointF();
    public PointF savedScale = new PointF();
    /**
     * One-shot request set by setSeekBarFormat: the next first-finger down rebuilds matrix centred
     * in the container and then clears the flag.
     */
    public boolean seekBarFormat = false;
    public int containerWidth = 0;
    public ZoomImageViewListener zoomListener;
    /**
     * Set by the two-argument setImageBitmap, setFilImageNew and the flips. The resized bitmaps
     * shown by the fit methods do not replace it.
     */
    public Bitmap bitmapCurrent;
    /**
     * Source for rotation and every resize. Flips replace it, while setBitmapOrigin replaces it
     * without redisplaying anything.
     */
    public Bitmap bitmapOrigin;
    /**
     * First two pointer positions, stored when a second finger lands. Being non-null is what
     * allows rotation during a move, and it is cleared on first-finger down and on pointer up.
     */
    public float[] touchPoints = null;
    public PointF[] listPointOfPath = null;

    /**
     * Value of TouchMath.rotation at second-finger down; each move rotates by the difference from
     * it.
     */
    public float startAngle = 0.0f;

    /**
     * Both constructors call init, so every instance starts as its own touch listener with the
     * MATRIX scale type.
     */
    public ZoomImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init();
    }

    public ZoomImageView(Context paramContext) {
        super(paramContext);
        init();
    }

    /**
     * Rotates or flips the bitmaps.
     */
    private void setBITMAP_TRANSFORM(final ImageTransform enumNameScale) {
        // Rotation replaces only bitmapOrigin and then refits it to the view. Each flip mirrors
        // both bitmaps and redisplays bitmapCurrent, then writes the scale and translation saved
        // beforehand back into matrix, so the photo keeps its place and zoom. The ZOOM values fall
        // to default and do nothing.
        switch (enumNameScale) {
            case ROTATE_L:
            case ROTATE_R:
                bitmapOrigin = rotateBitmap(bitmapOrigin, enumNameScale);
                fitBitmapToView();
                // refreshFit does nothing unless this flag is set, so it is raised just before
                // each call.
                autoFill = true;
                refreshFit();
                break;
            case FLIP_H:
                saveScaleAndTranslation();
                bitmapCurrent = flipBitmap(bitmapCurrent, enumNameScale);
                bitmapOrigin = flipBitmap(bitmapOrigin, enumNameScale);
                setImageBitmap(bitmapCurrent);
                autoFill = true;
                refreshFit();
                restoreScaleAndTranslation();
                break;
            case FLIP_V:
                saveScaleAndTranslation();
                bitmapCurrent = flipBitmap(bitmapCurrent, enumNameScale);
                bitmapOrigin = flipBitmap(bitmapOrigin, enumNameScale);
                setImageBitmap(bitmapCurrent);
                autoFill = true;
                refreshFit();
                restoreScaleAndTranslation();
                break;
            default:
                break;
        }
    }

    /**
     * Returns a new bitmap scaled by -1 on one axis. createBitmap fits the output to the
     * transformed bounds, so width and height stay the same, and a transform value other than a
     * flip gives an identity matrix. Filtering is off.
     */
    public final Bitmap flipBitmap(Bitmap mbitmapCurrent, ImageTransform enumTransform) {
        int bitmapWidth = mbitmapCurrent.getWidth();
        int bitmapHeight = mbitmapCurrent.getHeight();
        Matrix matrix = new Matrix();
        if (enumTransform == ImageTransform.FLIP_V) {
            matrix.postScale(1, -1);
        }
        if (enumTransform == ImageTransform.FLIP_H) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(mbitmapCurrent, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
    }

    /**
     * ROTATE_R turns by +90 degrees (clockwise on screen) and ROTATE_L by -90. createBitmap fits
     * the output to the rotated bounds, so a 400x300 source becomes 300x400.
     */
    public final Bitmap rotateBitmap(Bitmap mbitmapCurrent, ImageTransform enumTransform) {
        int bitmapWidth = mbitmapCurrent.getWidth();
        int bitmapHeight = mbitmapCurrent.getHeight();
        Matrix matrix = new Matrix();
        if (enumTransform == ImageTransform.ROTATE_R) {
            matrix.postRotate(90);
        }
        if (enumTransform == ImageTransform.ROTATE_L) {
            matrix.postRotate(-90);
        }
        return Bitmap.createBitmap(mbitmapCurrent, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
    }

    /**
     * One-shot request read by refreshFit, which clears it whether or not anything was resized.
     */
    public boolean autoFill = false;

    public final void initTouch() {
        this.setOnTouchListener(this);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Rebuilds from bitmapOrigin only when bitmapCurrent, scaled by the matrix's X and Y scale,
     * falls short of the recorded layout on either axis. It first matches the layout width; if
     * that leaves the height short, it matches the layout height instead, so the result covers the
     * view and keeps the source's aspect ratio.
     */
    public void refreshFit() {
        if (autoFill) {
            float[] scales = new float[9];
            matrix.getValues(scales);
            Bitmap bitmap = bitmapCurrent;
            if (bitmap != null) {
                float imageWidth = bitmap.getWidth() * scales[Matrix.MSCALE_X];
                float imageHeight = bitmapCurrent.getHeight() * scales[Matrix.MSCALE_Y];
                if (imageWidth < layoutWidth || imageHeight < layoutHeight) {
                    float mViewWidth = layoutWidth;
                    // Example: with a 1080x1920 layout and a 1000x1000 source, the first pass
                    // gives 1080x1080, whose height is short, so the result is 1920x1920.
                    float mViewHeight = (float) bitmapOrigin.getHeight() * mViewWidth / (float) bitmapOrigin.getWidth();
                    if (mViewHeight < (float) layoutHeight) {
                        mViewHeight = layoutHeight;
                        mViewWidth = (float) bitmapOrigin.getWidth() * mViewHeight / (float) bitmapOrigin.getHeight();
                    }
                    Bitmap bm = resizeBitmap(bitmapOrigin, (int) mViewHeight, (int) mViewWidth);
                    // This single-argument call is the base view's, so neither matrix nor
                    // bitmapCurrent changes.
                    setImageBitmap(bm);
                }
            }
            Log.e("statusFile", "fiolee");
            autoFill = false;
        }
    }

    /**
     * Zero until the first layout that reports a change.
     */
    public int layoutWidth = 0;
    public int layoutHeight = 0;

    /**
     * If bitmapOrigin is larger than the layout on either axis, it is scaled to the layout width,
     * or to the layout height when that leaves the height short; otherwise it is shown at its own
     * size. Example: with a 1080x1920 layout, a 4000x3000 source first gives 1080x810, whose
     * height is short, so the result is 2560x1920. The base setImageBitmap is used, so neither
     * matrix nor bitmapCurrent changes.
     */
    public final void fitBitmapToView() {
        if (bitmapOrigin != null) {
            float bitmapHeight = bitmapOrigin.getHeight();
            int viewWidth = layoutWidth;
            float bitmapWidth = bitmapOrigin.getWidth();

            Bitmap resizedBitmap;
            float fixedBitmapHeight = bitmapHeight;
            float fixedBitmapWidth = viewWidth;

            if (bitmapWidth > fixedBitmapWidth || bitmapHeight > layoutHeight) {
                fixedBitmapHeight = (float) bitmapOrigin.getHeight() * fixedBitmapWidth / (float) bitmapOrigin.getWidth();
                if (fixedBitmapHeight < layoutHeight) {
                    fixedBitmapHeight = layoutHeight;
                    fixedBitmapWidth = (float) bitmapOrigin.getWidth() * fixedBitmapHeight / (float) bitmapOrigin.getHeight();
                }
                resizedBitmap = resizeBitmap(bitmapOrigin, (int) fixedBitmapHeight, (int) fixedBitmapWidth);
                setImageBitmap(resizedBitmap);
            } else {
                setImageBitmap(bitmapOrigin);
            }
        }
    }

    public final void init() {
        initTouch();
    }

    /**
     * Copies only the two scale and two translation entries, for restoreScaleAndTranslation to put
     * back later.
     */
    public final void saveScaleAndTranslation() {
        float[] scales = new float[9];
        matrix.getValues(scales);
        savedScale.set(scales[Matrix.MSCALE_X], scales[Matrix.MSCALE_Y]);
        savedTranslation.set(scales[Matrix.MTRANS_X], scales[Matrix.MTRANS_Y]);
    }

    public Bitmap getBitmapCurrent() {
        return bitmapCurrent;
    }

    public Bitmap getBitmapOrigin() {
        return bitmapOrigin;
    }

    public PointF[] getListPointOfPath() {
        return listPointOfPath;
    }

    public ZoomImageViewListener getOnZoomImageViewListener() {
        return zoomListener;
    }

    /**
     * Starts from the current matrix, so its skew entries are kept, then overwrites the four saved
     * entries and reapplies it. It expects saveScaleAndTranslation to have run first; otherwise
     * the saved scale is still zero.
     */
    public void restoreScaleAndTranslation() {
        float[] scales = new float[9];
        matrix.getValues(scales);
        scales[Matrix.MTRANS_X] = savedTranslation.x;
        scales[Matrix.MTRANS_Y] = savedTranslation.y;
        scales[Matrix.MSCALE_X] = savedScale.x;
        scales[Matrix.MSCALE_Y] = savedScale.y;
        matrix.setValues(scales);
        setImageMatrix(matrix);
    }

    @Override
    public void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        // The size is recorded only when the layout changed, and the bitmap is refit to it. Right
        // and bottom minus left and top give width and height.
        if (paramBoolean) {
            autoFill = true;
            layoutWidth = paramInt3 - paramInt1;
            layoutHeight = paramInt4 - paramInt2;
            refreshFit();
        }
    }

    // 0 = none, 1 = drag, 2 = zoom and rotate
    public int touchMode = 0;
    /**
     * Position of the first finger at down; a drag translates savedMatrix by the offset from this
     * point.
     */
    public PointF startPoint = new PointF();
    /**
     * TouchMath.spacing value at second-finger down; a move divides the current spacing by it to
     * get the pinch factor.
     */
    public float oldDistance = 1.0F;

    /**
     * When touchEnabled is false, events are consumed with no change. Otherwise each event is
     * forwarded to the listener, handled by its masked action, and the resulting matrix is
     * applied. The method always returns true, so the view keeps receiving the rest of the
     * gesture.
     */
    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (touchEnabled) {
            if (zoomListener != null) {
                zoomListener.onTouch(paramView, paramMotionEvent);
            }
            int i = paramMotionEvent.getAction();
            // Removes the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
            // whichever finger caused them.
            i &= 0xFF;
            switch (i) {
                case MotionEvent.ACTION_DOWN: {
                    Log.e("actionsee", "action 0");
                    if (zoomListener != null) {
                        zoomListener.onTouchDown();
                    }
                    // Snapshot for the drag that starts here; touchMode 1 means drag.
                    savedMatrix.set(matrix);
                    startPoint.set(paramMotionEvent.getX(), paramMotionEvent.getY());
                    touchMode = 1;
                    touchPoints = null;
                    // Without a pending seek-bar request, a down only prepares a drag.
                    if (!seekBarFormat) {
                        break;
                    }
                    float[] arrayOfFloat = new float[9];
                    getImageMatrix().getValues(arrayOfFloat);
                    float f2 = arrayOfFloat[Matrix.MSCALE_X];
                    float f1 = f2 * bitmapCurrent.getWidth();
                    scaledWidth = f1;
                    f2 = arrayOfFloat[Matrix.MSCALE_Y];
                    f1 = bitmapCurrent.getHeight() * f2;
                    scaledHeight = f1;
                    // Equals the current Y scale, because scaledHeight is the height times that
                    // scale; this one value is used for both axes.
                    float scale = f1 / bitmapCurrent.getHeight();
                    Log.d("updateMatrixSeekBar", "matrix=" + containerWidth + "height = " + containerHeight);
                    // Rebuilds from identity, which drops any rotation or earlier offset. The
                    // result is also stored in savedMatrix, so a drag in the same gesture starts
                    // from the centred position.
                    matrix.reset();
                    // Scales about the origin and then moves by the centring offset. With
                    // container 1000, scaledWidth 600 and s=0.5, the offset is 200.
                    f2 = (containerWidth - scaledWidth) / 2.0F;
                    float f3 = (containerHeight - scaledHeight) / 2.0F;
                    savedMatrix.set(matrix);
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(f2, f3);
                    savedMatrix.set(matrix);
                    seekBarFormat = false;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    Log.e("actionsee", "action 1");
                    if (zoomListener != null) {
                        zoomListener.onTouchUp();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Mode 1 drags: each move resets to savedMatrix and adds the total offset from
                    // startPoint. Mode 2 pinches: the matrix is reset to savedMatrix and scaled
                    // about midPoint by current spacing over oldDistance, floored at 0.1. For
                    // example, a spacing of 100 at the start and 150 now gives 1.5. Mode 0 leaves
                    // the matrix unchanged.
                    int j = touchMode;
                    Log.e("actionsee", "action 2");
                    float f5 = 0.0F;
                    float f7 = 0.0F;
                    float f6;
                    if (j != 1) {
                        if (j == 2) {
                            Log.e("typeMove", "move 2");
                            f6 = TouchMath.spacing(paramMotionEvent);
                            // A spacing of 10 or less skips scaling for this event.
                            if (f6 > 10.0F) {
                                matrix.set(savedMatrix);
                                f5 = f6 / oldDistance;
                                if (f5 < 0.1F) {
                                    f5 = 0.1F;
                                }
                                Matrix localMatrix = matrix;
                                PointF localPointF = midPoint;
                                localMatrix.postScale(f5, f5, localPointF.x, localPointF.y);
                            }
                            // Rotation runs only after a second-finger down has stored touchPoints
                            // and while two or more pointers are down. It turns by the total angle
                            // change since startAngle, about a pivot made from half the view size
                            // times the X scale plus the translation.
                            if ((touchPoints != null) && (paramMotionEvent.getPointerCount() >= 2)) {
                                Log.e("typeMove", "move 3");
                                f6 = TouchMath.rotation(paramMotionEvent) - startAngle;
                                float[] arrayOfFloat = new float[9];
                                matrix.getValues(arrayOfFloat);
                                float f8 = arrayOfFloat[Matrix.MTRANS_X];
                                f5 = arrayOfFloat[Matrix.MTRANS_Y];
                                f7 = arrayOfFloat[Matrix.MSCALE_X];
                                matrix.postRotate(f6, getWidth() / 2 * f7 + f8, getHeight() / 2 * f7 + f5);
                            }
                        }
                    } else {
                        Log.e("typeMove", "move 1");
                        matrix.set(savedMatrix);
                        f6 = paramMotionEvent.getX() - startPoint.x;
                        Log.e("sdhflakjhdfe", f6 + "                    " + (paramMotionEvent.getY() - startPoint.y));
                        matrix.postTranslate(paramMotionEvent.getX() - startPoint.x, paramMotionEvent.getY() - startPoint.y);
                    }
                    break;
                }
                // Pinch mode starts only when the two fingers begin more than 10 apart; the matrix
                // and midpoint are then saved. The pointer coordinates and starting angle are
                // recorded either way.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    Log.e("actionsee", "action 5");
                    oldDistance = TouchMath.spacing(paramMotionEvent);
                    if (oldDistance > 10.0F) {
                        savedMatrix.set(matrix);
                        TouchMath.midPoint(midPoint, paramMotionEvent);
                        touchMode = 2;
                    }
                    // Stored in the order x0, x1, y0, y1; this class reads only whether the array
                    // is null.
                    touchPoints = new float[4];
                    touchPoints[0] = paramMotionEvent.getX(0);
                    touchPoints[1] = paramMotionEvent.getX(1);
                    touchPoints[2] = paramMotionEvent.getY(0);
                    touchPoints[3] = paramMotionEvent.getY(1);
                    startAngle = TouchMath.rotation(paramMotionEvent);
                    break;
                }

                // Lifting any extra finger ends both drag and pinch, and later moves do nothing
                // until a new first-finger down.
                case MotionEvent.ACTION_POINTER_UP: {
                    touchMode = 0;
                    touchPoints = null;
                    break;
                }

                default:
                    break;
            }
            // Applied after every action, including those that left matrix unchanged.
            setImageMatrix(matrix);
        }
        return true;
    }

    /** Mirrors the photo left to right, keeping its place and zoom. */
    public void flipHorizontal() {
        // Flipping reads bitmapCurrent, so the source stands in when the two-argument
        // setImageBitmap has not set it yet.
        if (bitmapCurrent == null) bitmapCurrent = bitmapOrigin;
        setBITMAP_TRANSFORM(ImageTransform.FLIP_H);
    }

    /** Mirrors the photo top to bottom, keeping its place and zoom. */
    public void flipVertical() {
        if (bitmapCurrent == null) bitmapCurrent = bitmapOrigin;
        setBITMAP_TRANSFORM(ImageTransform.FLIP_V);
    }

    /**
     * Only sets the flag; the refit happens at the next refreshFit call, for example from a
     * changed layout.
     */
    public void setAutoFillBitmap(boolean paramBoolean) {
        autoFill = paramBoolean;
    }

    @Override
    public void setBackgroundDrawable(Drawable paramDrawable) {
        super.setBackgroundDrawable(paramDrawable);
    }

    public void setBitmapOrigin(Bitmap paramBitmap) {
        bitmapOrigin = paramBitmap;
    }

    /**
     * Makes the source the current bitmap and requests a refit. The source is shown, resized to
     * cover the view, only when the scaled current size falls short of the layout.
     */
    public void setFilImageNew() {
        bitmapCurrent = bitmapOrigin;
        autoFill = true;
        refreshFit();
    }

    /**
     * true detaches touch and switches to FIT_CENTER, so the view places the image itself; false
     * reattaches this listener and returns to the MATRIX scale type.
     */
    public void setFreeTouch(boolean paramBoolean) {
        if (paramBoolean) {
            setOnTouchListener(null);
            setScaleType(ScaleType.FIT_CENTER);
            setUnTouch();
            return;
        }
        setTouch();
        initTouch();
    }

    /**
     * False until the first non-null two-argument setImageBitmap; only later bitmaps get the
     * container-centre offset.
     */
    public Boolean initialized = false;

    /**
     * Shows the bitmap, makes it bitmapCurrent and resets the matrix. The first bitmap sits at the
     * top-left with no scale, and later ones are moved by half the container size: a 1000x800
     * container puts the top-left at (500, 400). The boolean argument is not read. A null bitmap
     * still goes to the base view, but the fields stay unchanged.
     */
    public void setImageBitmap(Bitmap bitmap, boolean paramBoolean) {
        super.setImageBitmap(bitmap);
        if (bitmap == null) {
            Log.e("ZoomImageView", "ZoomImageView setImageBitmap bm = null");
            return;
        }
        bitmapCurrent = bitmap;
        matrix.reset();
        if (initialized) {
            Log.e("sdfadfe", "true");
            matrix.setTranslate(containerWidth / 2, containerHeight / 2);

        }
        setImageMatrix(matrix);
        initialized = true;
    }

    public void setListPointOfPath(PointF[] paramArrayOfPointF) {
        listPointOfPath = paramArrayOfPointF;
    }

    public void setOnZoomImageViewListener(ZoomImageViewListener paramZoomImageViewListener) {
        zoomListener = paramZoomImageViewListener;
    }

    public void setSeekBarFormat() {
        seekBarFormat = true;
    }

    /**
     * The first argument is the height and the second the width.
     */
    public void setSizeHeight(int paramInt1, int paramInt2) {
        containerHeight = paramInt1;
        containerWidth = paramInt2;
    }

    public void setTouch() {
        setOnTouchListener(this);
    }

    /**
     * When false, onTouch consumes events without forwarding them or changing the matrix; unlike
     * setUnTouch, the listener stays attached.
     */
    public boolean touchEnabled = true;

    public void setTypeMoveImage(boolean paramBoolean) {
        touchEnabled = paramBoolean;
    }

    public void setUnTouch() {
        setOnTouchListener(null);
    }

    /**
     * Scales each axis on its own to exactly the requested size, so the aspect ratio is kept only
     * when the caller passes matching proportions, as the fit methods do. Arguments are height
     * then width, filtering is on, and a null bitmap is returned as is.
     */
    public Bitmap resizeBitmap(Bitmap bm, int newHeight, int newWidth) {
        if (bm == null) return bm;
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}
