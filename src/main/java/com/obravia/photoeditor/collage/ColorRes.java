/*
 * Color resource ids copied from R under R's own field names. Each initializer names an R.color
 * field, so renaming or deleting a color resource breaks compilation here until the field is
 * changed to match. The fields are kept in alphabetical order, as in R.
 */
package com.obravia.photoeditor.collage;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class ColorRes {
    public static final int colorFlipperBottom = R.color.colorFlipperBottom;
    /**
     * colorMain and colorMainSelected form the normal and selected pair of one color.
     */
    public static final int colorMain = R.color.colorMain;
    public static final int colorMainSelected = R.color.colorMainSelected;
    public static final int colorTextTitle = R.color.colorTextTitle;
    public static final int colorTint = R.color.colorTint;
    /**
     * The four ic*Collase ids use the name spelled as in R.color; this field must use the same
     * spelling, or the reference will not compile.
     */
    public static final int icBackgroundCollase = R.color.icBackgroundCollase;
    public static final int icBorderCollase = R.color.icBorderCollase;
    public static final int icLayoutCollase = R.color.icLayoutCollase;
    public static final int icRatioCollase = R.color.icRatioCollase;
    /**
     * The icon*Main ids, one per name from iconAddImageMain to iconTextMain, run alphabetically; a
     * new one belongs at its sorted place, e.g. iconSketchImageMain before iconSketchMain.
     */
    public static final int iconAddImageMain = R.color.iconAddImageMain;
    public static final int iconAddPeopleMain = R.color.iconAddPeopleMain;
    public static final int iconAdjustMain = R.color.iconAdjustMain;
    public static final int iconArtMain = R.color.iconArtMain;
    public static final int iconBeautyMain = R.color.iconBeautyMain;
    public static final int iconBlurMain = R.color.iconBlurMain;
    public static final int iconBrushMain = R.color.iconBrushMain;
    public static final int iconChangeBGMain = R.color.iconChangeBGMain;
    public static final int iconChangeSkyMain = R.color.iconChangeSkyMain;
    public static final int iconColorPopMain = R.color.iconColorPopMain;
    public static final int iconCropMain = R.color.iconCropMain;
    public static final int iconDoubleMain = R.color.iconDoubleMain;
    public static final int iconDripMain = R.color.iconDripMain;
    public static final int iconEraserMain = R.color.iconEraserMain;
    public static final int iconFilterMain = R.color.iconFilterMain;
    public static final int iconFrameMain = R.color.iconFrameMain;
    public static final int iconIntaSquareMain = R.color.iconIntaSquareMain;
    public static final int iconLightRaysMain = R.color.iconLightRaysMain;
    public static final int iconMotionMain = R.color.iconMotionMain;
    public static final int iconOverlayMain = R.color.iconOverlayMain;
    public static final int iconPaintMain = R.color.iconPaintMain;
    public static final int iconPortraitMain = R.color.iconPortraitMain;
    public static final int iconRemoveBGMain = R.color.iconRemoveBGMain;
    public static final int iconRemoveOJMain = R.color.iconRemoveOJMain;
    public static final int iconSketchImageMain = R.color.iconSketchImageMain;
    public static final int iconSketchMain = R.color.iconSketchMain;
    public static final int iconSmootherMain = R.color.iconSmootherMain;
    public static final int iconSpiralMain = R.color.iconSpiralMain;
    public static final int iconStickerMain = R.color.iconStickerMain;
    public static final int iconTattooMain = R.color.iconTattooMain;
    public static final int iconTextMain = R.color.iconTextMain;
    /**
     * Read through R.color, so despite its name it holds a color resource id, not a dimension id.
     */
    public static final int item_width = R.color.item_width;
}
