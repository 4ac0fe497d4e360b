/*
 * Icon touch handler for direct manipulation: every move event goes to the StickerView to
 * transform the current sticker. On release, the view's operation listener is told the operation
 * ended for that sticker.
 */
package com.obravia.photoeditor.collage.editor.sticker.event;

import android.view.MotionEvent;

import com.obravia.photoeditor.collage.editor.sticker.StickerView;

public class StickerOperationEvent implements StickerTouchListener {
    @Override
    public void onDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent motionEvent) {
        stickerView.transformCurrentSticker(motionEvent);
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent motionEvent) {
        // The listener is optional; when none is set, releasing the touch has no effect.
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerOperationEnd(stickerView.getCurrentSticker());
        }
    }
}
