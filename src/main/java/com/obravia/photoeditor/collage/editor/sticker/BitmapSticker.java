/*
 * Draws a sticker from two bitmaps under the shared sticker matrix: the first with XOR
 * compositing, then the second on top with SRC_OVER. Width comes from the first bitmap and height
 * from the second, and release recycles both. The alpha and drawable setters return the sticker
 * unchanged, getAlpha always returns 1 and getDrawable returns null.
 */
package com.obravia.photoeditor.collage.editor.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class BitmapSticker extends Sticker {
    public  Paint xorPaint;
    public  Paint overPaint;
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;

    public Sticker setAlpha(int alpha) {
        applyAlpha(alpha);
        return this;
    }

    public BitmapSticker(@NonNull Bitmap first, @NonNull Bitmap second) {
        this.xorPaint = new Paint();
        this.xorPaint.setDither(true);
        this.xorPaint.setAntiAlias(true);
        // With XOR, pixels are kept only where either the first bitmap or the existing canvas
        // content is transparent, and they are cleared where both overlap.
        this.xorPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        this.overPaint = new Paint();
        this.overPaint.setDither(true);
        this.overPaint.setAntiAlias(true);
        this.overPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        this.firstBitmap = first;
        this.secondBitmap = second;
    }

    public final Bitmap getFirstBitmap() {
        return this.firstBitmap;
    }

    public final Bitmap getSecondBitmap() {
        return this.secondBitmap;
    }

    public void setSecondBitmap(Bitmap bitmap) {
        this.secondBitmap = bitmap;
    }

    public void draw(Canvas canvas) {
        // Order matters: the XOR pass runs against what is already on the canvas, and only then is
        // the second bitmap painted normally over the result.
        canvas.drawBitmap(getFirstBitmap(), getMatrix(), this.xorPaint);
        canvas.drawBitmap(getSecondBitmap(), getMatrix(), this.overPaint);
    }

    public int getAlpha() {
        return 1;
    }

    public Drawable getDrawable() {
        // Because this is null, Sticker.getBitmap3 can only return a bitmap for this class after
        // setBitmap has supplied one.
        return null;
    }

    @Override
    public int getHeight() {
        return this.secondBitmap.getHeight();
    }

    @Override
    public int getWidth() {
        // The local bounds combine this width with the second bitmap's height, so they cover both
        // images only when the two bitmaps share a size.
        return this.firstBitmap.getWidth();
    }

    @Override
    public void release() {
        super.release();
        this.xorPaint = null;
        this.overPaint = null;
        if (this.firstBitmap != null) {
            this.firstBitmap.recycle();
        }
        this.firstBitmap = null;
        if (this.secondBitmap != null) {
            this.secondBitmap.recycle();
        }
        this.secondBitmap = null;
    }

    public BitmapSticker applyAlpha(int alpha) {
        return this;
    }

    public Sticker setDrawable(Drawable drawable) {
        applyDrawable(drawable);
        return this;
    }

    public BitmapSticker applyDrawable(Drawable drawable) {
        return this;
    }
}
