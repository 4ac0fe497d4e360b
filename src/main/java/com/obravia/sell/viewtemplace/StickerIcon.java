/*
 * A drawable sticker used as a corner handle. It keeps its own center and radius and draws a
 * stroked circle behind its drawable. It passes each down, move and up touch on to
 * iconTouchListener when one is set, and ignores the touch otherwise.
 */
package com.obravia.sell.viewtemplace;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class StickerIcon extends DrawableSticker implements StickerTouchListener {
    public float iconRadius;
    /**
     * Selects which of the four mapped corner points StickerView.drawStickers places the icon on,
     * 0 to 3; any other value leaves it unplaced.
     */
    public int iconType;
    public float posX;
    public float posY;
    public StickerTouchListener iconTouchListener;

    public float getRadius() {
        return iconRadius;
    }

    public int getIconType() {
        return iconType;
    }

    /**
     * position for x
     */
    public float getCenterX() {
        return posX;
    }

    public void setCenterX(float x) {
        posX = x;
    }

    /**
     * position for y
     */
    public float getCenterY() {
        return posY;
    }

    public void setCenterY(float y) {
        posY = y;
    }

    public void drawIcon(Canvas canvas, Paint mPaintStroke) {
        // The circle is drawn before the drawable, so the drawable appears on top of it.
        canvas.drawCircle(posX, posY, iconRadius, mPaintStroke);
        super.draw(canvas);
    }

    @Override
    public void onStickerMove(StickerView stickerView, MotionEvent event) {
        if (iconTouchListener != null) {
            iconTouchListener.onStickerMove(stickerView, event);
        }
    }

    @Override
    public void onStickerDown(StickerView stickerView, MotionEvent event) {
        if (iconTouchListener != null) {
            iconTouchListener.onStickerDown(stickerView, event);
        }
    }

    @Override
    public void onStickerUp(StickerView stickerView, MotionEvent event) {
        if (iconTouchListener != null) {
            iconTouchListener.onStickerUp(stickerView, event);
        }
    }

}
