/*
 * Receives the down, move and up phases of a touch on a sticker, each with the StickerView2 and
 * the raw MotionEvent.
 */
package com.obravia.sell.removetemplate;

import android.view.MotionEvent;

public interface StickerTouchListener {
  void onStickerMove(StickerView2 stickerView, MotionEvent event);

  void onStickerDown(StickerView2 stickerView, MotionEvent event);

  void onStickerUp(StickerView2 stickerView, MotionEvent event);
}
