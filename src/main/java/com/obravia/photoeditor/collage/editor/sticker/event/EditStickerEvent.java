/*
 * Icon touch handler that ignores press and drag. When the touch ends it asks the StickerView to
 * edit its current sticker.
 */
package com.obravia.photoeditor.collage.editor.sticker.event;

import android.view.MotionEvent;

import com.obravia.photoeditor.collage.editor.sticker.StickerView;

public class EditStickerEvent implements StickerTouchListener {
    @Override
    public void onDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent motionEvent) {
        stickerView.editCurrentSticker();
    }
}
