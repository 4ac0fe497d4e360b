/*
 * Draws one Drawable under the sticker matrix, sized to the drawable's intrinsic dimensions, and
 * keeps alpha on the drawable itself.
 */
package com.obravia.photoeditor.collage.editor.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    public Drawable drawable;
    public Rect bounds;

    public Sticker setAlpha(int alpha) {
        applyAlpha(alpha);
        return this;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    public int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public void release() {
        super.release();
        if (this.drawable != null) {
            this.drawable = null;
        }
    }

    public Sticker setDrawable(Drawable drawable) {
        replaceDrawable(drawable);
        return this;
    }

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // bounds is fixed from the intrinsic size at construction. Swapping the drawable later
        // keeps these bounds, so a new drawable is stretched to the old size while getWidth and
        // getHeight report its own size.
        this.bounds = new Rect(0, 0, getWidth(), getHeight());
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        // Any colour filter is cleared on every draw, so a filter set on the drawable from outside
        // never shows here.
        this.drawable.clearColorFilter();
        this.drawable.setBounds(this.bounds);
        this.drawable.draw(canvas);
        canvas.restore();
    }

    public DrawableSticker applyAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public int getAlpha() {
        // Alpha is read back from the drawable, so it reflects the value most recently passed to
        // applyAlpha.
        return this.drawable.getAlpha();
    }

    public DrawableSticker replaceDrawable(Drawable drawable) {
        this.drawable = null;
        this.drawable = drawable;
        return this;
    }

}
