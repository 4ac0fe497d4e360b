/*
 * Keeps stickers in stickerList in drawing order and calls each one's own draw. Hit testing walks
 * the list backwards, so the sticker drawn last wins. touchListener receives every step of a
 * touch. listener hears about additions, touch-downs and taps, where a tap is an up within the
 * touch slop of its down.
 */
package com.obravia.sell.removetemplate;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Layers of stickers over one another (the first added at the bottom). A tap picks the topmost
 * sticker under the finger that has not been removed (flippedV), makes it the current one and
 * reports it clicked.
 */
public class StickerView2 extends View {
    public ArrayList<AbstractSticker> stickerList = new ArrayList<>();
    public AbstractSticker currentSticker;
    private StickerListener listener;
    private StickerTouchListener touchListener;
    private float downX;
    private float downY;

    public StickerView2(Context context) {
        this(context, null);
    }

    public StickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setStickerTouchListener(StickerTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void addSticker(AbstractSticker sticker) {
        addStickerAt(sticker, 0, 0);
    }

    public void addStickerAt(AbstractSticker sticker, float x, float y) {
        // setTranslate replaces the whole matrix, so any earlier scale or rotation on the sticker
        // is lost.
        sticker.getMatrix().setTranslate(x, y);
        stickerList.add(sticker);
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Puts the sticker at index in place of the one there, at x, y.
     */
    public void replaceSticker(AbstractSticker sticker, boolean redraw, int index, float x, float y) {
        // Resets the full matrix, as addStickerAt does. index must be within the list or get
        // throws, and no listener is told of the replacement.
        sticker.getMatrix().setTranslate(x, y);
        // If the replaced sticker was the current one, the new one becomes current, so the
        // selection is not left pointing at a sticker no longer in the list.
        if (currentSticker == stickerList.get(index)) {
            currentSticker = sticker;
        }
        stickerList.set(index, sticker);
        if (redraw) {
            invalidate();
        }
    }

    public void release() {
        // Clears the list without telling the listener.
        stickerList.clear();
        currentSticker = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (AbstractSticker sticker : stickerList) {
            sticker.draw(canvas);
        }
    }

    private AbstractSticker findSticker(float x, float y) {
        for (int i = stickerList.size() - 1; i >= 0; i--) {
            AbstractSticker sticker = stickerList.get(i);
            if (!sticker.isFlippedV() && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // A down on empty space sets currentSticker to null, which deselects.
                currentSticker = findSticker(downX, downY);
                if (touchListener != null) {
                    // On down, touchListener is called before listener.
                    touchListener.onStickerDown(this, event);
                }
                if (currentSticker != null && listener != null) {
                    listener.onStickerTouchedDown(currentSticker);
                }
                // Returns true even when no sticker was hit, so this view receives the move and up
                // events of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchListener != null) {
                    touchListener.onStickerMove(this, event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchListener != null) {
                    touchListener.onStickerUp(this, event);
                }
                // A click requires the finger to end within the slop on both axes: with a slop of
                // 24, a move of 10 by 5 is a click and a move of 30 by 0 is not.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (currentSticker != null && listener != null
                        && Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    listener.onStickerClicked(currentSticker);
                }
                return true;
        }
        // Cancel and other actions fall through to View's default handling.
        return super.onTouchEvent(event);
    }

    public interface StickerListener {
        void onStickerAdded(AbstractSticker sticker);

        void onStickerClicked(AbstractSticker sticker);

        void onStickerDragFinished(AbstractSticker sticker);

        void onStickerTouchedDown(AbstractSticker sticker);

        void onStickerZoomFinished(AbstractSticker sticker);

        void onStickerDoubleTapped(AbstractSticker sticker);

        void onShowObjectFragment();

        void onUpdateSticker(AbstractSticker sticker);
    }
}
