/*
 * A Sticker backed by one Drawable. Its size comes from the drawable's intrinsic dimensions, and
 * drawing applies the inherited matrix to the canvas before painting the drawable into the bounds
 * rectangle.
 */
package com.obravia.sell.viewtemplace;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.obravia.libappglobal.sell.ItemFrame;

public class DrawableSticker extends Sticker {
    public ItemFrame frame;
    public Drawable drawable;
    public Rect bounds;

    @Override
    public Sticker setAlpha(int alpha) {
        applyAlpha(alpha);
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        // This is the local width that Sticker uses for its corners and center.
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public ItemFrame getFrame() {
        return frame;
    }

    @Override
    public Sticker setDrawable(Drawable drawable) {
        replaceDrawable(drawable);
        return this;
    }

    public DrawableSticker replaceDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Saving and restoring keeps this sticker's matrix out of any later drawing on the same
        // canvas.
        canvas.save();
        canvas.concat(getMatrix());
        // The bounds field must be assigned before draw, because it is handed to the drawable on
        // every call.
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    public DrawableSticker applyAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }
}
