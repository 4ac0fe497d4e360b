/*
 * Holds the editable look of a text label as plain mutable fields. The defaults are white, fully
 * opaque text of size 30, centre-aligned, with no background and no shadow. Callers may set the
 * public fields directly or go through the setters, and an alias getter returns the same field as
 * its partner, so a change made under one name is seen under the other. Index fields keep the
 * chosen position in the editor's pickers next to the resolved value (colour, shader, shadow, font
 * path), and this class does not keep the two in step.
 */
package com.obravia.baseapp.model;

import android.graphics.Color;
import android.graphics.Shader;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The look of one text label. The text editor and TextSticker2 read it under two sets of names;
 * each pair of names reads the same stored value (width = textWidth, paddingHorizontal =
 * paddingWidth, radius = backgroundBorder, shadow = textShadow, backgroundEnabled =
 * showBackground, fontPath = fontName, align = textAlign, textAlpha = opacity).
 */
public class TextStyle {
    public String text;
    /**
     * Full ARGB colour; opacity is kept apart in textAlpha, so this value's alpha byte is not what
     * getOpacity reports.
     */
    public int textColor = Color.WHITE;
    /**
     * Opacity as an int, 255 (opaque) by default; setTextAlpha stores whatever it is given without
     * clamping.
     */
    public int textAlpha = 255;
    public int textSize = 30;
    /**
     * Position in the editor's colour list; setting it does not change textColor.
     */
    public int colorIndex;
    public int textureIndex;
    /**
     * Stored as given and tied to no index here; null by default.
     */
    public Shader shader;
    public boolean backgroundEnabled;
    /**
     * Defaults to 0, a fully transparent ARGB value, until a colour is set.
     */
    public int backgroundColor;
    public int backgroundColorIndex;
    public int backgroundAlpha = 255;
    /**
     * Corner radius, also returned by getBackgroundBorder.
     */
    public int radius;
    public int paddingHorizontal;
    public int paddingVertical;
    public boolean fullScreen;
    /**
     * Holds one of the View.TEXT_ALIGNMENT_* constants.
     */
    public int align = View.TEXT_ALIGNMENT_CENTER;
    /**
     * Null by default, and the no-shadow preset from getShadows is a separate object, so code
     * reading this must handle both null and that preset.
     */
    public ShadowStyle shadow;
    /**
     * Position in the list from getShadows, where 0 is the no-shadow preset; setting it does not
     * change shadow.
     */
    public int shadowIndex;
    public int fontIndex;
    /**
     * Read back through getFontName; there is no getFontPath or setFontName.
     */
    public String fontPath;
    /**
     * Width and height have no getWidth or getHeight; they are read through getTextWidth and
     * getTextHeight.
     */
    public int width;
    public int height;

    /**
     * Immutable shadow settings: blur radius, x and y offset, and colour, all fixed when
     * constructed.
     */
    public static class ShadowStyle {
        public final float radius;
        public final float dx;
        public final float dy;
        public final int color;

        public ShadowStyle(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }

        public float getRadius() {
            return radius;
        }

        public float getDx() {
            return dx;
        }

        public float getDy() {
            return dy;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * Same as the constructor: every field keeps the defaults declared above.
     */
    public static TextStyle createDefault() {
        return new TextStyle();
    }

    /** The shadow presets, the first one being no shadow. */
    public static List getShadows() {
        // A new list on each call, so callers may change it freely; the raw List return type means
        // callers cast its elements to ShadowStyle.
        List<ShadowStyle> shadows = new ArrayList<>();
        // Zero radius and offset with a transparent colour, so no shadow is visible.
        shadows.add(new ShadowStyle(0, 0, 0, Color.TRANSPARENT));
        shadows.add(new ShadowStyle(8, 4, 4, Color.BLACK));
        // Negative offsets place the shadow up and to the left, mirroring the preset before it.
        shadows.add(new ShadowStyle(8, -4, -4, Color.BLACK));
        // A zero offset with a colour gives a glow around the glyphs rather than a drop shadow.
        shadows.add(new ShadowStyle(12, 0, 0, Color.WHITE));
        shadows.add(new ShadowStyle(10, 6, 6, Color.GRAY));
        shadows.add(new ShadowStyle(16, 0, 0, Color.RED));
        return shadows;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    /**
     * Alias of getTextAlpha; there is no setOpacity.
     */
    public int getOpacity() {
        return textAlpha;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getTextureIndex() {
        return textureIndex;
    }

    public void setTextureIndex(int textureIndex) {
        this.textureIndex = textureIndex;
    }

    public Shader getShader() {
        return shader;
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }

    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    /**
     * Alias of isBackgroundEnabled, reading the same field.
     */
    public boolean isShowBackground() {
        return backgroundEnabled;
    }

    public void setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColorIndex() {
        return backgroundColorIndex;
    }

    public void setBackgroundColorIndex(int backgroundColorIndex) {
        this.backgroundColorIndex = backgroundColorIndex;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public int getRadius() {
        return radius;
    }

    public int getBackgroundBorder() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getPaddingHorizontal() {
        return paddingHorizontal;
    }

    public int getPaddingWidth() {
        return paddingHorizontal;
    }

    public void setPaddingHorizontal(int paddingHorizontal) {
        this.paddingHorizontal = paddingHorizontal;
    }

    public int getPaddingVertical() {
        return paddingVertical;
    }

    public void setPaddingVertical(int paddingVertical) {
        this.paddingVertical = paddingVertical;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getAlign() {
        return align;
    }

    public int getTextAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public ShadowStyle getShadow() {
        return shadow;
    }

    public ShadowStyle getTextShadow() {
        return shadow;
    }

    public void setShadow(ShadowStyle shadow) {
        this.shadow = shadow;
    }

    public int getShadowIndex() {
        return shadowIndex;
    }

    public void setShadowIndex(int shadowIndex) {
        this.shadowIndex = shadowIndex;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    /**
     * Returns fontPath.
     */
    public String getFontName() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public int getTextWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getTextHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
