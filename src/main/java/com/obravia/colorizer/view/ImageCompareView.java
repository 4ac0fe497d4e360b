/*
 * Draws two bitmaps stretched over the full view and clips each one to its side of a vertical
 * divider. The divider's position is a fraction from 0 to 1 of the width. Setters and startCompare
 * only change state and invalidate; onDraw reads split on every frame, and touch events move it.
 */
package com.obravia.colorizer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Before/after view: image 1 left of a divider, image 2 right of it, both drawn over the whole
 * view. Dragging moves the divider.
 */
public class ImageCompareView extends View {
    public Bitmap image1, image2;
    /**
     * Starts at 1, so only image 1 shows until startCompare is called or the view is touched.
     */
    public float split = 1f;
    public final Paint line = new Paint();

    public ImageCompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.WHITE);
        line.setStrokeWidth(3);
    }

    public void setImage1Bitmap(Bitmap bitmap) {
        image1 = bitmap;
        invalidate();
    }

    public void setImage2Bitmap(Bitmap bitmap) {
        image2 = bitmap;
        invalidate();
    }

    /** Puts the divider in the middle, so both images show. */
    public void startCompare() {
        split = 0.5f;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the width is 0 and the division would give Infinity or NaN, so the touch
        // is not consumed.
        if (getWidth() == 0) return false;
        // Every touch action (down, move, up) moves the divider under the finger, clamped: x = 540
        // on a 1080-wide view gives 0.5, and dragging past either edge pins it at 0 or 1.
        split = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int x = (int) (getWidth() * split);
        Rect view = new Rect(0, 0, getWidth(), getHeight());
        if (image1 != null) {
            canvas.save();
            canvas.clipRect(0, 0, x, getHeight());
            // A null source rectangle and a destination of the whole view stretch the bitmap to
            // fill it, ignoring its aspect ratio.
            canvas.drawBitmap(image1, null, view, null);
            canvas.restore();
        }
        if (image2 != null) {
            canvas.save();
            canvas.clipRect(x, 0, getWidth(), getHeight());
            canvas.drawBitmap(image2, null, view, null);
            canvas.restore();
        }
        canvas.drawLine(x, 0, x, getHeight(), line);
    }
}
