/*
 * Drawable sticker that also carries a type index, a text string and a circle given by centerX,
 * centerY and radius, which defaults to 30. drawCircleSticker paints that circle and then the
 * drawable. The touch callbacks onDown, onMove and onUp are passed on to an optional listener set
 * through setListener.
 */
package com.obravia.photoeditor.collage.editor.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.obravia.photoeditor.collage.editor.sticker.event.StickerTouchListener;

public class TextSticker extends DrawableSticker implements StickerTouchListener {
    public int typeIndex = 0;
    public String text;
    /**
     * centerX and centerY start at 0 and change only through their setters in this class.
     */
    public float centerX, centerY, radius = 30;
    public StickerTouchListener listener;

    public TextSticker(Drawable drawable, int type, String text) {
        super(drawable);
        typeIndex = type;
        this.text = text;

    }

    public float getCenterY() {
        return centerY;
    }

    public void drawCircleSticker(Canvas canvas, Paint paint) {
        // The circle is drawn before super.draw, so it lies beneath the drawable. It is also drawn
        // outside the sticker matrix, so its centre is in canvas coordinates and does not follow
        // the sticker's transform.
        canvas.drawCircle(centerX, centerY, radius, paint);
        super.draw(canvas);
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void onMove(StickerView view, MotionEvent motionEvent) {
        // Events are dropped until setListener supplies a listener. The same null check guards
        // onUp and onDown.
        if (listener != null) {
            listener.onMove(view, motionEvent);
        }
    }

    public float getRadius() {
        return radius;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public String getText() {
        return text;
    }

    public float getCenterX() {
        return centerX;
    }

    public void onUp(StickerView view, MotionEvent motionEvent) {
        if (listener != null) {
            listener.onUp(view, motionEvent);
        }
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void onDown(StickerView view, MotionEvent motionEvent) {
        if (listener != null) {
            listener.onDown(view, motionEvent);
        }
    }

    public void setListener(StickerTouchListener listener) {
        this.listener = listener;
    }
}
