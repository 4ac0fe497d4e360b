/*
 * Sizes a drawable sticker by an integer shape type. Types 0 and 1 give a 50dp square, type 2 is
 * 150dp wide by 75dp tall, type 4 is 80dp by 50dp, and types 10 and 11 use the drawable's
 * intrinsic size; any other type measures 0 by 0. The constructor converts the dp values, fixes
 * bounds from getWidth and getHeight, and draw stretches the drawable into those bounds under the
 * sticker matrix. updateCenter refreshes centerAxis and the stored mapped center.
 */
package com.obravia.photoeditor.collage.editor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.obravia.photoeditor.collage.util.DpUtils;

public class FrameSticker extends Sticker {


    /**
     * Selects the sizing branch in getWidth, getHeight and updateCenter; the constructor assigns
     * it.
     */
    public int shapeType = 0;
    public Drawable drawable;
    public Rect bounds;
    public int squareSize;
    public int wideWidth;
    public int tallHeight;
    public int shapeWidth;
    public PointF center;
    public int centerAxis;
    public int smallHeight;
    public int smallWidth;

    public Sticker setDrawable(Drawable drawable){
        applyDrawable(drawable);
        return this;
    }

    public Sticker setAlpha(int alpha) {
        applyAlpha(alpha);
        return this;
    }

    public Drawable getDrawable () {
        return null;
    }

    @Override
    public int getHeight() {

        switch (shapeType) {
            case 0:
            case 1:
                return squareSize;
            case 2:
                return tallHeight;
            case 10:
                // Height is read from the drawable on each call, while width uses the value stored
                // at construction; this branch therefore needs drawable to be non-null, which
                // release does not leave it.
                return drawable.getIntrinsicHeight();
            case 11:
                return drawable.getIntrinsicHeight();
            case 4:
                return smallHeight;
            default:
                return 0;
        }

    }

    @Override
    public int getWidth() {
        switch (shapeType) {
            case 0:
            case 1:
                return squareSize;
            case 2:
                return wideWidth;
            case 10:
                // shapeWidth is set from the drawable's intrinsic width in the constructor.
                return shapeWidth;
            case 11:
                return shapeWidth;
            case 4:
                return smallWidth;
            default:
                return 0;
        }
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }

    public PointF getCenterPoint(){
        return center;
    }

    public int getCenterAxis(){
        return centerAxis;
    }

    public int getShapeType(){
        return shapeType;
    }

    public void updateCenter(){
        // Local bounds always start at 0, so each sum equals a full width or height rather than
        // twice a center. For example, with squareSize 100 px and type 0, right is 100 and left is
        // 0, giving centerAxis 100.
        RectF bounds = getLocalBounds();

        // Vertical sum for shape 2, horizontal sum for shapes 0, 1 and 4; others keep the old value
        switch (shapeType){
            case 2:
                centerAxis = (int) (bounds.bottom + bounds.top);
                break;
            case 0:
            case 1:
            case 4:
                centerAxis = (int)(bounds.right + bounds.left);
                break;
            default:
                break;

        }

        // This stores a snapshot of the local midpoint mapped through the current matrix, so
        // updateCenter has to run again after the matrix changes.
        center = getMappedCenter();
    }

    public FrameSticker(Context context, int shapeType, Drawable drawable) {
        this.squareSize = DpUtils.dpToPx(context, 50);
        this.wideWidth = DpUtils.dpToPx(context, 150);
        this.tallHeight = DpUtils.dpToPx(context, 75);
        this.smallHeight = DpUtils.dpToPx(context, 50);
        this.smallWidth = DpUtils.dpToPx(context, 80);
        this.shapeType = shapeType;
        this.drawable = drawable;
        // Only types 10 and 11 read the drawable here, and for them it must be non-null; the other
        // types ignore its intrinsic size.
        if (shapeType == 10 || shapeType == 11) {
            this.shapeWidth = drawable.getIntrinsicWidth();
        }
        // This must come after shapeType and the size fields are assigned, because getWidth and
        // getHeight read them.
        this.bounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        // The drawable is stretched to bounds whatever its own aspect, for example into a 150dp by
        // 75dp box for type 2.
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    public FrameSticker applyAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public int getAlpha() {
        return this.drawable.getAlpha();
    }

    /**
     * Leaves the current drawable in place and returns this sticker unchanged.
     */
    public FrameSticker applyDrawable(Drawable drawable) {
        return this;
    }

}
