package com.obravia.photoeditor.collage.editor.filterscolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ruler slider: dragging sideways moves the value by one degree per tick (tickSpacing px) within
 * the range, and the listener hears the start, each change and the end of a drag.
 */
public class DegreeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float tickSpacing;
    private int minDegrees = -45;
    private int maxDegrees = 45;
    private int mCurrentDegrees;
    private float lastX;
    private float dragRest;
    private ScrollingListener scrollingListener;

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickSpacing = 8 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setDegreeRange(int min, int max) {
        minDegrees = min;
        maxDegrees = max;
        setCurrentDegrees(mCurrentDegrees);
    }

    public void setCurrentDegrees(int degrees) {
        mCurrentDegrees = Math.max(minDegrees, Math.min(maxDegrees, degrees));
        invalidate();
    }

    public int getmCurrentDegrees() {
        return mCurrentDegrees;
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragRest = 0;
                if (scrollingListener != null) scrollingListener.onScrollStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragRest += lastX - event.getX();
                lastX = event.getX();
                int steps = (int) (dragRest / tickSpacing);
                if (steps != 0) {
                    dragRest -= steps * tickSpacing;
                    int old = mCurrentDegrees;
                    setCurrentDegrees(mCurrentDegrees + steps);
                    if (old != mCurrentDegrees && scrollingListener != null) {
                        scrollingListener.onScroll(mCurrentDegrees);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) scrollingListener.onScrollEnd();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float h = getHeight();
        for (int d = minDegrees; d <= maxDegrees; d++) {
            float x = cx + (d - mCurrentDegrees) * tickSpacing;
            if (x < 0 || x > getWidth()) continue;
            float len = d % 5 == 0 ? h / 3 : h / 6;
            canvas.drawLine(x, h / 2 - len / 2, x, h / 2 + len / 2, paint);
        }
        canvas.drawText(String.valueOf(mCurrentDegrees), cx, h / 2 - h / 4, paint);
    }

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int degrees);

        void onScrollEnd();
    }
}
