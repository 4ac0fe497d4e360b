package com.obravia.sell.viewtemplace;

import com.ez.photo.editor.sketchcartoon.R;

/**
 * Holds styleable ids under the same field names as in R, each field = R.styleable.<name>, with only
 * the fields that the code reads.
 */
public final class Styleable {
    /**
     * The attribute array to pass when reading StickerView attributes; the other fields are
     * indices into it.
     */
    public static final int[] StickerView = R.styleable.StickerView;
    /**
     * Each index is a position within StickerView and takes its value from the imported package's
     * R.
     */
    public static final int StickerView_showIcons = R.styleable.StickerView_showIcons;
    public static final int StickerView_showBorder = R.styleable.StickerView_showBorder;
    public static final int StickerView_bringToFrontCurrentSticker = R.styleable.StickerView_bringToFrontCurrentSticker;
    public static final int StickerView_borderColor = R.styleable.StickerView_borderColor;
    public static final int StickerView_borderAlpha = R.styleable.StickerView_borderAlpha;
}
