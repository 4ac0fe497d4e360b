/*
 * Turns horizontal drags into whole-degree steps, one per pointSpacing pixels, clamped to
 * minDegrees..maxDegrees. It reports them through ScrollingListener as start, each changed value,
 * then end. onDraw keeps the current degree at the centre and places every other tick at its
 * distance in degrees times pointSpacing.
 */
package com.obravia.photoeditor.collage.editor.filterscolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler of ticks, one per degree, dragged left or right to change a whole-number
 * value within a range. The value under the centre mark is shown above it.
 */
public class DegreeSeekBar extends View {
    /**
     * onScroll fires only when the clamped value really changes, so dragging past a limit sends no
     * more onScroll calls, though onScrollEnd still follows.
     */
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int degree);

        void onScrollEnd();
    }

    public int mCurrentDegrees = 0;
    public int minDegrees = -45;
    public int maxDegrees = 45;
    /**
     * The tick gap in pixels, 8 dp (16 px at density 2.0), which is also the drag distance per
     * degree.
     */
    public float pointSpacing;
    public float lastX;
    /**
     * Drag distance not yet turned into a whole step, carried between moves so that slow drags
     * still add up.
     */
    public float dragRemainder;
    public ScrollingListener scrollingListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointSpacing = 8 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.scrollingListener = listener;
    }

    public void setDegreeRange(int min, int max) {
        this.minDegrees = min;
        this.maxDegrees = max;
        // Re-clamps the current value into the new range; for example, 30 becomes 20 after
        // setDegreeRange(-20, 20).
        setCurrentDegrees(mCurrentDegrees);
    }

    public void setCurrentDegrees(int degrees) {
        // Sets the value without calling the listener; only drags report changes.
        this.mCurrentDegrees = Math.max(minDegrees, Math.min(maxDegrees, degrees));
        invalidate();
    }

    public int getmCurrentDegrees() {
        return mCurrentDegrees;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragRemainder = 0;
                if (scrollingListener != null) {
                    scrollingListener.onScrollStart();
                }
                // Returning true claims the gesture, so this view receives the following move
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging the ruler left brings higher degrees under the centre mark.
                dragRemainder += lastX - event.getX();
                lastX = event.getX();
                // The cast truncates toward zero. With a 16 px spacing, 40 px dragged left gives 2
                // steps with 8 px kept, and 20 px dragged right gives -1 step with -4 px kept.
                int steps = (int) (dragRemainder / pointSpacing);
                if (steps != 0) {
                    dragRemainder -= steps * pointSpacing;
                    int degrees = Math.max(minDegrees, Math.min(maxDegrees, mCurrentDegrees + steps));
                    if (degrees != mCurrentDegrees) {
                        mCurrentDegrees = degrees;
                        invalidate();
                        if (scrollingListener != null) {
                            scrollingListener.onScroll(mCurrentDegrees);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) {
                    scrollingListener.onScrollEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f, bottom = getHeight();
        for (int d = minDegrees; d <= maxDegrees; d++) {
            float x = centreX + (d - mCurrentDegrees) * pointSpacing;
            // Ticks beyond either edge are skipped, but the loop still visits every degree in the
            // range.
            if (x < 0 || x > getWidth()) {
                continue;
            }
            paint.setAlpha(d == mCurrentDegrees ? 255 : 120);
            // Java's % keeps the sign, so -10 and 10 both get the half-height tick, while -5 gets
            // the quarter-height one.
            float tick = d % 10 == 0 ? bottom / 2f : bottom / 4f;
            canvas.drawLine(x, bottom - tick, x, bottom, paint);
        }
        paint.setAlpha(255);
        // The text baseline sits one text size below the top edge, above the ticks that rise from
        // the bottom.
        canvas.drawText(String.valueOf(mCurrentDegrees), centreX, paint.getTextSize(), paint);
    }
}
