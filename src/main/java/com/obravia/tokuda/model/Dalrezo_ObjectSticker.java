/*
 * Ties one Dalrezo_ObjectResult to the BitmapSticker drawn for it and to a second mask. All three
 * are set in the constructor and have only getters, though the public fields can still be
 * reassigned.
 */
package com.obravia.tokuda.model;

import android.graphics.Bitmap;

import com.obravia.sell.removetemplate.BitmapSticker;

/**
 * A found object, the sticker that shows it over the photo, and its mask at screen scale.
 */
public class Dalrezo_ObjectSticker {
    public Dalrezo_ObjectResult objectResult;
    public BitmapSticker drawableSticker;
    /**
     * Kept apart from objectResult's bitmapMask; the two can differ in size.
     */
    public Bitmap mask;

    public Dalrezo_ObjectSticker(Dalrezo_ObjectResult objectResult, BitmapSticker drawableSticker, Bitmap mask) {
        this.objectResult = objectResult;
        this.drawableSticker = drawableSticker;
        this.mask = mask;
    }

    public Dalrezo_ObjectResult getObjectResult() {
        return objectResult;
    }

    public BitmapSticker getDrawableSticker() {
        return drawableSticker;
    }

    public Bitmap getMask() {
        return mask;
    }
}
