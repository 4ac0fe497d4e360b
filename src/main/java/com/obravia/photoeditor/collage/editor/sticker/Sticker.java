/*
 * Base type for stickers. It holds the matrix that places a sticker on a canvas, flip and
 * visibility flags, padding values, a layer index and an optional cached bitmap, while subclasses
 * supply size, alpha, drawable and drawing. Local geometry is the rectangle from (0,0) to
 * (getWidth, getHeight); helpers map its center, corners and bounds through the matrix, derive
 * rotation from it and hit-test a point. The preallocated arrays are scratch buffers reused on
 * each call instead of being allocated every time.
 */
package com.obravia.photoeditor.collage.editor.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class Sticker {
    /**
     * These are scratch buffers for containsPoint. localCorners holds the unmapped corners,
     * sourceCorners holds them after the sticker matrix and mappedCorners after the inverse
     * rotation; mappedPoint is the unrotated test point and mappedBounds their bounding box.
     */
    public final float[] mappedCorners;
    public final Matrix matrix;
    /**
     * This nine-slot buffer is reused by getMatrixValue. Matrix.getValues fills it in row-major
     * order, so index 0 is MSCALE_X and index 1 is MSKEW_X.
     */
    public final float[] matrixValues;
    public final float[] sourceCorners;
    @Nullable
    public Bitmap bitmap;
    public boolean flippedHorizontally;
    public boolean flippedVertically;
    public final float[] localCorners;
    public int paddingBottom;
    public int paddingEnd;
    public int paddingLeft;
    public int paddingRight;
    public int paddingStart;
    public int paddingTop;
    public final float[] mappedPoint;
    public final RectF mappedBounds;

    public abstract int getAlpha();

    public abstract Drawable getDrawable();

    public abstract int getHeight();

    public abstract int getWidth();

    public boolean visible = true;
    public int layerIndex;

    public abstract void draw(@NonNull Canvas canvas);

    public abstract Sticker setAlpha(@IntRange(from = 0, to = 255) int alpha);

    public abstract Sticker setDrawable(@NonNull Drawable drawable);

    public void setBitmap(Bitmap _bitmap) {
        this.bitmap = _bitmap;
    }

    public Sticker setFlippedVertically(boolean flippedVertically) {
        this.flippedVertically = flippedVertically;
        return this;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPaddingLeft(int _paddingLeft) {
        this.paddingLeft = _paddingLeft;
    }

    public void setPaddingTop(int _paddingTop) {
        this.paddingTop = _paddingTop;
    }

    public void setPaddingRight(int _paddingRight) {
        this.paddingRight = _paddingRight;
    }


    public int getPaddingEnd() {
        return this.paddingEnd;
    }

    public int getPaddingBottom() {
        return this.paddingBottom;
    }

    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    public int getPaddingTop() {
        return this.paddingTop;
    }

    public int getPaddingRight() {
        return this.paddingRight;
    }

    public int getLayerIndex() {
        return this.layerIndex;
    }

    public int getPaddingStart() {
        return this.paddingStart;
    }


    public RectF getMappedBounds() {
        RectF rectF = new RectF();
        // mapRect yields the axis-aligned box around the transformed rectangle, so for a rotated
        // sticker the result is larger than the sticker itself.
        mapRect(rectF, getLocalBounds());
        return rectF;
    }

    public PointF getMappedCenter() {
        PointF center = getCenter();
        PointF _center = center;
        // mapCenter refills the same PointF and overwrites it with mapped coordinates, so center
        // holds the mapped point on return. For example, a 100x60 sticker translated by (10,20)
        // gives (60,50).
        mapCenter(_center, new float[2], new float[2]);
        return center;
    }

    public Matrix getMatrix() {
        return this.matrix;
    }


    @NonNull
    public Bitmap getBitmap3() {
        // The bitmap is only derived from getDrawable when none was set, and that needs a
        // BitmapDrawable: any other type makes the cast throw, and a null drawable throws on
        // getBitmap. Once cached, the bitmap does not follow later drawable changes.
        if (this.bitmap == null) {
            this.bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        }
        return this.bitmap;
    }

    public boolean isFlippedHorizontally() {
        return this.flippedHorizontally;
    }

    public boolean isFlippedVertically() {
        return this.flippedVertically;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public Sticker setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
        return this;
    }

    public Sticker setMatrix(@NonNull Matrix _matrix) {
        // Matrix.set copies the values, so later edits to _matrix do not move the sticker.
        this.matrix.set(_matrix);
        return this;
    }

    public void setPaddingBottom(int _paddingBottom) {
        this.paddingBottom = _paddingBottom;
    }

    public float getRotation() {
        return computeRotation(this.matrix);
    }

    public void setLayerIndex(int _layerIndex) {
        this.layerIndex = _layerIndex;
    }

    public void setPaddingStart(int _paddingStart) {
        this.paddingStart = _paddingStart;
    }

    public void mapPoints(@NonNull float[] dst, @NonNull float[] src) {
        this.matrix.mapPoints(dst, src);
    }

    public void setPaddingEnd(int _paddingEnd) {
        this.paddingEnd = _paddingEnd;
    }


    /**
     * Does nothing here; the subclasses shown call super.release() first and then drop their own
     * resources.
     */
    public void release() {
    }

    public PointF getCenter() {
        PointF center = new PointF();
        fillCenter(center);
        return center;
    }

    public Sticker() {
        float[] values = new float[9];
        this.mappedCorners = new float[8];
        this.mappedPoint = new float[2];
        this.mappedBounds = new RectF();
        this.matrixValues = values;
        // A new Matrix is the identity, so a sticker that has not been placed draws at the canvas
        // origin unscaled.
        this.matrix = new Matrix();
        this.localCorners = new float[8];
        this.sourceCorners = new float[8];
    }

    public void fillLocalBounds(RectF rectF) {
        rectF.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
    }

    /**
     * Corners are written as four x,y pairs: top-left, top-right, bottom-left, bottom-right, with
     * each flip swapping x or y. For example, 100x50 flipped horizontally gives
     * (100,0),(0,0),(100,50),(0,50). The set of points never changes, only which index holds which
     * corner.
     */
    public void fillLocalCorners(@NonNull float[] corners) {
        if (!this.flippedHorizontally) {
            if (!this.flippedVertically) {
                corners[0] = 0.0f;
                corners[1] = 0.0f;
                corners[2] = (float) getWidth();
                corners[3] = 0.0f;
                corners[4] = 0.0f;
                corners[5] = (float) getHeight();
                corners[6] = (float) getWidth();
                corners[7] = (float) getHeight();
                return;
            }
            corners[0] = 0.0f;
            corners[1] = (float) getHeight();
            corners[2] = (float) getWidth();
            corners[3] = (float) getHeight();
            corners[4] = 0.0f;
            corners[5] = 0.0f;
            corners[6] = (float) getWidth();
            corners[7] = 0.0f;
        } else if (!this.flippedVertically) {
            corners[0] = (float) getWidth();
            corners[1] = 0.0f;
            corners[2] = 0.0f;
            corners[3] = 0.0f;
            corners[4] = (float) getWidth();
            corners[5] = (float) getHeight();
            corners[6] = 0.0f;
            corners[7] = (float) getHeight();
        } else {
            corners[0] = (float) getWidth();
            corners[1] = (float) getHeight();
            corners[2] = 0.0f;
            corners[3] = (float) getHeight();
            corners[4] = (float) getWidth();
            corners[5] = 0.0f;
            corners[6] = 0.0f;
            corners[7] = 0.0f;
        }
    }

    public void mapRect(@NonNull RectF dst, @NonNull RectF src) {
        this.matrix.mapRect(dst, src);
    }

    public void fillCenter(PointF pointF) {
        // Gives the midpoint of the local rectangle, for example (50,25) for 100x50. Casting to
        // float before halving keeps the .5 for odd sizes.
        pointF.set((1.0f * ((float) getWidth())) / 2.0f, (1.0f * ((float) getHeight())) / 2.0f);
    }

    public void mapCenter(@NonNull PointF pointF, @NonNull float[] dst, @NonNull float[] src) {
        // pointF is overwritten twice, first with the local center and then with the mapped
        // result; src and dst need at least two slots each.
        fillCenter(pointF);
        src[0] = pointF.x;
        src[1] = pointF.y;
        mapPoints(dst, src);
        pointF.set(dst[0], dst[1]);
    }

    public float computeRotation(@NonNull Matrix matrix) {
        // For a pure rotation by θ the matrix holds cosθ at index 0 and -sinθ at index 1, so
        // -atan2 returns θ in degrees. For example, after setRotate(30) the values 0.866 and -0.5
        // give 30; uniform scale does not change the result.
        return (float) Math.toDegrees(-Math.atan2((double) getMatrixValue(matrix, 1), (double) getMatrixValue(matrix, 0)));
    }

    public float getMatrixValue(@NonNull Matrix matrix, int _index) {
        // Every call overwrites the shared matrixValues buffer.
        matrix.getValues(this.matrixValues);
        return this.matrixValues[_index];
    }

    public boolean containsPoint(@NonNull float[] point) {
        // Undo the rotation so the hit test runs against axis-aligned bounds
        Matrix localMatrix = new Matrix();
        // Both the mapped corners and the point are rotated by the same angle about the origin.
        // Their relative position is kept, so testing the resulting axis-aligned box matches a
        // test against the rotated sticker.
        localMatrix.setRotate(-getRotation());
        fillLocalCorners(this.localCorners);
        mapPoints(this.sourceCorners, this.localCorners);
        localMatrix.mapPoints(this.mappedCorners, this.sourceCorners);
        localMatrix.mapPoints(this.mappedPoint, point);
        PointsBounds.computeBounds(this.mappedBounds, this.mappedCorners);
        RectF rectF = this.mappedBounds;
        float[] unrotatedPoint = this.mappedPoint;
        return rectF.contains(unrotatedPoint[0], unrotatedPoint[1]);
    }

    public RectF getLocalBounds() {
        // Each call returns a new RectF from (0,0) to the current width and height, so callers may
        // modify it freely.
        RectF rectF = new RectF();
        fillLocalBounds(rectF);
        return rectF;
    }
}
