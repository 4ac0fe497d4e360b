/*
 * Callback contract for sticker touches, with one method each for the down, move and up phases of
 * a MotionEvent on a StickerView.
 */
package com.obravia.sell.viewtemplace;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public interface StickerTouchListener {

    void onStickerDown(@NonNull StickerView stickerView, @NonNull MotionEvent event);

    void onStickerMove(@NonNull StickerView stickerView, @NonNull MotionEvent event);

    void onStickerUp(@NonNull StickerView stickerView, @NonNull MotionEvent event);
}
