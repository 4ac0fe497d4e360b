/*
 * Callback contract for sticker icons, which receive the owning StickerView and the raw
 * MotionEvent on press, on each move and on release.
 */
package com.obravia.photoeditor.collage.editor.sticker.event;

import android.view.MotionEvent;

import com.obravia.photoeditor.collage.editor.sticker.StickerView;

public interface StickerTouchListener {
    void onDown(StickerView stickerView, MotionEvent motionEvent);

    void onMove(StickerView stickerView, MotionEvent motionEvent);

    void onUp(StickerView stickerView, MotionEvent motionEvent);
}
