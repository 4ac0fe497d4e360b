/*
 * Base class for a transformable sticker. Each subclass supplies a drawable and its local size,
 * and this class holds the Matrix that maps local coordinates to view coordinates, plus horizontal
 * and vertical flip flags. The matrix drives drawing, center mapping and reading out the rotation.
 * containsPoints hit-tests in two stages: first against the sticker's box with the rotation
 * undone, then, for bitmap drawables, against the alpha of the touched pixel. The public float
 * arrays and trappedRect are scratch buffers that every hit test overwrites.
 */
package com.obravia.sell.viewtemplace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obravia.libappglobal.sell.ItemFrame;

import java.util.Arrays;

public abstract class Sticker {

    public String TAG = "Sticker_TAG";

    /**
     * Receives the nine values of the 3x3 matrix in android.graphics.Matrix index order, filled by
     * getMatrixValue.
     */
    public final float[] matrixValues = new float[9];
    /**
     * These hold the mapped corners and the touch point after the sticker's rotation has been
     * removed.
     */
    public final float[] unrotatedWrapperCorner = new float[8];
    public final float[] unrotatedPoint = new float[2];
    /**
     * Four corners stored as x,y pairs: local corners in boundPoints, and the same corners after
     * the matrix in mappedBounds.
     */
    public final float[] boundPoints = new float[8];
    public final float[] mappedBounds = new float[8];
    public final RectF trappedRect = new RectF();

    public boolean flippedHorizontally;
    public boolean flippedVertically;

    public final Matrix matrix = new Matrix();

    public abstract Sticker setAlpha(@IntRange(from = 0, to = 255) int alpha);

    @Nullable
    public abstract Drawable getDrawable();

    public abstract Sticker setDrawable(@NonNull Drawable drawable);

    public Sticker setFlippedHorizontally(boolean flipped) {
        flippedHorizontally = flipped;
        return this;
    }

    public Sticker setFlippedVertically(boolean flipped) {
        flippedVertically = flipped;
        return this;
    }

    public abstract ItemFrame getFrame();

    public abstract int getWidth();

    public abstract int getHeight();

    public void mapPoints(float[] dst, float[] src) {
        matrix.mapPoints(dst, src);
    }

    public abstract void draw(@NonNull Canvas canvas);

    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    @NonNull
    public Sticker setMatrix(@Nullable Matrix matrix) {
        // The values are copied, so the sticker never keeps the caller's Matrix. Android's
        // Matrix.set treats null as identity.
        this.matrix.set(matrix);
        return this;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    /**
     * The center is in local coordinates, for example (100, 50) for a 200x100 sticker;
     * mapCenterPoint converts it to view coordinates.
     */
    public void getCenterPoint(@NonNull PointF dst) {
        dst.set(getWidth() * 1f / 2, getHeight() * 1f / 2);
    }

    /**
     * Corners go in the order top-left, top-right, bottom-left, bottom-right of the unflipped
     * sticker. A flip only changes which corner lands in each slot, for example a horizontal flip
     * of a 200x100 sticker starts with (200, 0). The four points are the same in every case, so
     * the bounding rectangle does not change.
     */
    public void getBoundPoints(float[] dst) {
        if (!flippedHorizontally) {
            if (!flippedVertically) {
                dst[0] = 0;
                dst[1] = 0;
                dst[2] = getWidth();
                dst[3] = 0;
                dst[4] = 0;
                dst[5] = getHeight();
                dst[6] = getWidth();
                dst[7] = getHeight();
            } else {
                dst[0] = 0;
                dst[1] = getHeight();
                dst[2] = getWidth();
                dst[3] = getHeight();
                dst[4] = 0;
                dst[5] = 0;
                dst[6] = getWidth();
                dst[7] = 0;
            }
        } else {
            if (!flippedVertically) {
                dst[0] = getWidth();
                dst[1] = 0;
                dst[2] = 0;
                dst[3] = 0;
                dst[4] = getWidth();
                dst[5] = getHeight();
                dst[6] = 0;
                dst[7] = getHeight();
            } else {
                dst[0] = getWidth();
                dst[1] = getHeight();
                dst[2] = 0;
                dst[3] = getHeight();
                dst[4] = getWidth();
                dst[5] = 0;
                dst[6] = 0;
                dst[7] = 0;
            }
        }
    }

    /**
     * temp and dst each need at least two floats. center is overwritten with the center in view
     * coordinates.
     */
    public void mapCenterPoint(@NonNull PointF center, @NonNull float[] dst, @NonNull float[] temp) {
        getCenterPoint(center);
        temp[0] = center.x;
        temp[1] = center.y;
        mapPoints(dst, temp);
        center.set(dst[0], dst[1]);
    }

    public float getRotation() {
        return getMatrixRotation(matrix);
    }

    public float getMatrixRotation(@NonNull Matrix matrix) {
        // Android's Matrix.setRotate(90) stores MSCALE_X = 0 and MSKEW_X = -1, so atan2(-1, 0)
        // gives -90 degrees and negating it yields 90. A uniform scale multiplies both values and
        // cancels out.
        return (float) Math.toDegrees(-(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X), getMatrixValue(matrix, Matrix.MSCALE_X))));
    }

    public float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0, to = 9) int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    public boolean contains(float x, float y) {
        return containsPoints(new float[]{x, y});
    }

    public boolean containsPoints(float[] point) {
        Log.e(TAG, "contains ___          ");
        // The rotation is about the view origin, but the corners and the point turn together, so
        // their relative position is preserved.
        Matrix moveTo = new Matrix();
        float rotation = getRotation();
        moveTo.setRotate(-rotation);
        getBoundPoints(boundPoints);
        mapPoints(mappedBounds, boundPoints);
        moveTo.mapPoints(unrotatedWrapperCorner, mappedBounds);
        moveTo.mapPoints(unrotatedPoint, point);
        // With the rotation undone, the sticker's box becomes axis-aligned, so a plain rectangle
        // test on its bounds decides the first stage.
        BoundsHelper.computeBounds(trappedRect, unrotatedWrapperCorner);
        boolean contains = trappedRect.contains(unrotatedPoint[0], unrotatedPoint[1]);
        if (contains) {
            try {
                // If the drawable is not a BitmapDrawable, or is null, this throws, and the catch
                // falls back to the rectangle result.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // Map the point back into the local box, then scale it to bitmap pixels.
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                float[] local = new float[2];
                inverse.mapPoints(local, point);
                // Local coordinates are in getWidth units, so they are scaled to bitmap pixels.
                // For example, local x 50 with getWidth 200 and a 400-pixel-wide bitmap gives
                // pixel x 100.
                int x = (int) (local[0] * bitmap.getWidth() / getWidth());
                int y = (int) (local[1] * bitmap.getHeight() / getHeight());
                // If this check fails, execution falls through and the rectangle result, true, is
                // returned.
                if (y <= bitmap.getHeight() && x <= bitmap.getWidth()) {
                    int pixel = bitmap.getPixel(x, y);
                    int alpha = 0;
                    alpha = Color.alpha(pixel);
                    // A pixel with alpha 0 but a non-zero color also returns false, through the
                    // alpha test below.
                    if (pixel == Color.TRANSPARENT) {
                        Log.e(TAG, "contains TRANSPARENT          true");
                        return false;
                    }
                    return alpha > 0;
                }
            } catch (Exception exception) {
                Log.e(TAG, "contains error          " + exception.getMessage());
            }
        }
        // This is reached when the point is outside the rectangle, or when the pixel test was
        // skipped or threw.
        return contains;
    }

    @Override
    public String toString() {
        return "Sticker{" +
                "matrixValues=" + Arrays.toString(matrixValues) +
                ", unrotatedWrapperCorner=" + Arrays.toString(unrotatedWrapperCorner) +
                ", unrotatedPoint=" + Arrays.toString(unrotatedPoint) +
                ", boundPoints=" + Arrays.toString(boundPoints) +
                ", mappedBounds=" + Arrays.toString(mappedBounds) +
                ", trappedRect=" + trappedRect +
                ", matrix=" + matrix  +
                ", isFlippedHorizontally=" + flippedHorizontally +
                ", isFlippedVertically=" + flippedVertically  +
                '}';
    }
}
