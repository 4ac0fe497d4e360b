/*
 * Base class for sticker icon touch handlers that act only on release: down and move do nothing,
 * and onUp passes the subclass's getActionId value to the StickerView's applyAction.
 */
package com.obravia.photoeditor.collage.editor.sticker.event;

import android.view.MotionEvent;

import com.obravia.photoeditor.collage.editor.sticker.StickerView;

public abstract class AbstractStickerEvent implements StickerTouchListener {
    /**
     * Action code passed to applyAction when the touch ends.
     */
    public abstract int getActionId();

    @Override
    public void onDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent motionEvent) {
        stickerView.applyAction(getActionId());
    }
}
