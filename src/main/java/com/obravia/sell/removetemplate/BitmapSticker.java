/*
 * Holds a current drawable that setDrawable swaps out and reset restores to the original. The size
 * comes from the current drawable's intrinsic size, and draw places it through the sticker's
 * matrix.
 */
package com.obravia.sell.removetemplate;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.obravia.libappglobal.sell.ItemFrame;
import com.obravia.sell.viewtemplace.Sticker;

/**
 * A sticker showing a drawable at its matrix; the second drawable is the one it was made from and
 * comes back with reset(). A removed sticker (flippedV) is not drawn.
 */
public class BitmapSticker extends AbstractSticker {
    private Drawable drawable;
    private final Drawable originDrawable;

    public BitmapSticker(Drawable drawable, Drawable originDrawable) {
        this.drawable = drawable;
        this.originDrawable = originDrawable;
    }

    @Override
    public void reset() {
        drawable = originDrawable;
    }

    @Override
    public Sticker setAlpha(int alpha) {
        // Changes the current drawable itself, so after reset or setDrawable the new drawable
        // keeps its own alpha.
        drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public Sticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public ItemFrame getFrame() {
        // No frame is attached to this kind of sticker.
        return null;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (flippedV) {
            return;
        }
        canvas.save();
        canvas.concat(getMatrix());
        // Bounds are set on every draw, so a swapped drawable takes its own intrinsic size before
        // the matrix positions it.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
