/*
 * Adds plain size, position, flip and touchable state to a Sticker, plus a hit test that allows
 * for rotation. contains wraps one point into an array for containsPoints. containsPoints turns
 * both the sticker's mapped corner points and the query point back by the sticker's rotation,
 * takes the axis-aligned box around the turned corners, and checks the point against that box. The
 * corner, point and rectangle buffers it writes are inherited fields, reused on every call rather
 * than allocated.
 */
package com.obravia.sell.removetemplate;

import android.graphics.Matrix;

import com.obravia.sell.viewtemplace.BoundsHelper;
import com.obravia.sell.viewtemplace.Sticker;

public abstract class  AbstractSticker extends Sticker {
    public float size;
    public float posX;
    public float posY;
    public boolean flippedH = false;
    public boolean flippedV = false;
    public boolean touchable = true;

    public void setSize(float size) {
        this.size = size;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public void setFlippedH(boolean flippedH) {
        this.flippedH = flippedH;
    }

    public void setFlippedV(boolean flippedV) {
        this.flippedV = flippedV;
    }

    public float getSize() {
        return size;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public boolean isFlippedH() {
        return flippedH;
    }

    public boolean isFlippedV() {
        return flippedV;
    }

    public boolean isTouchable() {
        return touchable;
    }

    /**
     * A hook that does nothing here; subclasses may override it.
     */
    public void reset(){}

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean contains(float downX, float downY) {
        // The array holds x at index 0 and y at index 1, which is the layout containsPoints reads
        // back.
        return containsPoints(new float[]{downX, downY});
    }


    /**
     * Check is point inside the sticker's drawing area
     */
    @Override
    public boolean containsPoints(float points[]) {
        // Undo the sticker rotation so the bounds can be checked axis-aligned
        Matrix tempMatrix = new Matrix();
        tempMatrix.setRotate(-this.getRotation());

        this.getBoundPoints(boundPoints);
        mapPoints(mappedBounds, boundPoints);
        tempMatrix.mapPoints(unrotatedWrapperCorner, mappedBounds);
        // The query point gets the same rotation about the origin as the corners, so its position
        // relative to them is kept. A sticker turned by 30 degrees is then tested as if it were
        // turned back to 0.
        tempMatrix.mapPoints(unrotatedPoint, points);

        // Check unrotatedPoint in unrotatedWrapper
        BoundsHelper.computeBounds(trappedRect, unrotatedWrapperCorner);
        return trappedRect.contains(unrotatedPoint[0], unrotatedPoint[1]);
    }
}
