/*
 * Rebuilds the visible overlay from scratch on each change: render copies baseGraffiti, replays
 * pathDraw in order, then draws the stroke still under the finger. Touches grow currentPath. On
 * lift it becomes a Stroke, the redo list empties, and changed renders, redraws and reports
 * emptiness. Undo and redo only move strokes between the two lists, while the setters for photo,
 * base and mask act on baseGraffiti.
 */
package com.imagevideostudio.photoeditor.view.graffiti;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.obravia.config.BitmapUtils;

import java.util.ArrayList;

/**
 * Shows a photo (already fitted to the view) and lets the finger paint the areas to remove, or
 * erase paint, into a graffiti bitmap of the photo's size that is shown half transparent over it.
 * Strokes can be undone (getPathDraw) and redone (getPathEraser). After each change it broadcasts
 * whether any paint is left (BitmapUtils.noneEmptyDrawKey / emptyDrawKey).
 */
public class GraffitiView extends View {
    public enum PenMode {HAND, ERASER}

    public interface GraffitiListener {
        void onGraffitiChanged(boolean empty);
    }

    /**
     * A finished stroke with the pen and width current when the finger lifted, so later setPen or
     * setPaintSize calls never change how it replays.
     */
    public static class Stroke {
        final Path path;
        final PenMode pen;
        final int size;

        Stroke(Path path, PenMode pen, int size) {
            this.path = path;
            this.pen = pen;
            this.size = size;
        }
    }

    private Bitmap bmp;
    private Bitmap mGraffitiBitmap;
    /**
     * Paint that no undo can remove: blank, a bitmap given to setGraffitiBitmap, or sticker masks
     * drawn in.
     */
    private Bitmap baseGraffiti;
    private final GraffitiListener listener;
    private boolean drawableOutside;
    private PenMode pen = PenMode.HAND;
    private int paintSize = 40;
    private final ArrayList<Stroke> pathDraw = new ArrayList<>();
    private final ArrayList<Stroke> pathEraser = new ArrayList<>();
    private Path currentPath;
    private final Paint overlayPaint = new Paint();

    public GraffitiView(Context context, Bitmap bmp, GraffitiListener listener, boolean drawableOutside) {
        super(context);
        this.listener = listener;
        this.drawableOutside = drawableOutside;
        // 128 of 255 is about 50% opacity, applied when the overlay is drawn over the photo.
        overlayPaint.setAlpha(128);
        setBmp(bmp);
    }

    public void setIsDrawableOutside(boolean drawableOutside) {
        this.drawableOutside = drawableOutside;
    }

    /**
     * A new photo; the paint is kept when it has the same size, else it starts empty.
     */
    public void setBmp(Bitmap bitmap) {
        bmp = bitmap;
        // The overlay is null on the first call from the constructor, which forces a blank base.
        // For example, a 1080x1440 photo replaced by another 1080x1440 keeps strokes and base,
        // while a 720x960 one resets both.
        if (mGraffitiBitmap == null || mGraffitiBitmap.getWidth() != bitmap.getWidth()
                || mGraffitiBitmap.getHeight() != bitmap.getHeight()) {
            pathDraw.clear();
            pathEraser.clear();
            baseGraffiti = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // Must run before the first onDraw, which draws mGraffitiBitmap without a null check.
            render();
        }
        invalidate();
    }

    /**
     * Removes all paint and forgets the strokes.
     */
    public void clear() {
        pathDraw.clear();
        pathEraser.clear();
        baseGraffiti = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        render();
        invalidate();
    }

    public void setPen(PenMode pen) {
        this.pen = pen;
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }

    public int getPaintSize() {
        return paintSize;
    }

    public ArrayList<Stroke> getPathDraw() {
        return pathDraw;
    }

    public ArrayList<Stroke> getPathEraser() {
        return pathEraser;
    }

    public Bitmap getmGraffitiBitmap() {
        return mGraffitiBitmap;
    }

    /**
     * Replaces the paint with the given bitmap; the strokes so far are forgotten.
     */
    public void setGraffitiBitmap(Bitmap bitmap) {
        pathDraw.clear();
        pathEraser.clear();
        // A copy, so masks later drawn into baseGraffiti leave the caller's bitmap untouched.
        baseGraffiti = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        render();
        invalidate();
    }

    /**
     * Paints the areas of the given mask (the objects chosen in the sticker view) under the strokes.
     */
    public void setBitmapMaskFromStickerView(Bitmap mask) {
        // A null paint draws with source-over, so mask pixels add to the base; strokes replay on
        // top, so an eraser stroke still clears any mask it crosses.
        new Canvas(baseGraffiti).drawBitmap(mask, 0, 0, null);
        render();
        invalidate();
    }

    public void undo() {
        if (!pathDraw.isEmpty()) {
            // With strokes A, B, C, undo leaves draw A, B and redo C; undo again leaves draw A and
            // redo C, B; redo then brings back B.
            pathEraser.add(pathDraw.remove(pathDraw.size() - 1));
            changed();
        }
    }

    public void redo() {
        if (!pathEraser.isEmpty()) {
            pathDraw.add(pathEraser.remove(pathEraser.size() - 1));
            changed();
        }
    }

    private void changed() {
        render();
        invalidate();
        boolean empty = isEmpty();
        getContext().sendBroadcast(new Intent(empty ? BitmapUtils.emptyDrawKey : BitmapUtils.noneEmptyDrawKey));
        if (listener != null) {
            listener.onGraffitiChanged(empty);
        }
    }

    private boolean isEmpty() {
        // One int per pixel, allocated on every check; a 1080x1440 overlay needs 1,555,200 ints.
        // Any nonzero pixel, even a partly transparent one, counts as paint, while cleared pixels
        // are 0.
        int[] pixels = new int[mGraffitiBitmap.getWidth() * mGraffitiBitmap.getHeight()];
        mGraffitiBitmap.getPixels(pixels, 0, mGraffitiBitmap.getWidth(), 0, 0, mGraffitiBitmap.getWidth(), mGraffitiBitmap.getHeight());
        for (int p : pixels) {
            if (p != 0) {
                return false;
            }
        }
        return true;
    }

    private void render() {
        mGraffitiBitmap = baseGraffiti.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mGraffitiBitmap);
        for (Stroke stroke : pathDraw) {
            canvas.drawPath(stroke.path, strokePaint(stroke));
        }
        if (currentPath != null) {
            canvas.drawPath(currentPath, strokePaint(new Stroke(currentPath, pen, paintSize)));
        }
    }

    private static Paint strokePaint(Stroke stroke) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(stroke.size);
        paint.setColor(Color.RED);
        // CLEAR sets covered pixels to 0 whatever the colour, removing base and earlier strokes
        // there; strokes later in the list paint over it again.
        if (stroke.pen == PenMode.ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (!drawableOutside) {
            // For example, with width 1000, x = -12 becomes 0 and x = 1030 becomes 1000; view and
            // bitmap pixels match because both bitmaps are drawn unscaled at 0,0.
            x = Math.max(0, Math.min(bmp.getWidth(), x));
            y = Math.max(0, Math.min(bmp.getHeight(), y));
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // The zero-length line lets a tap without movement still draw a round dot.
                currentPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    pathDraw.add(new Stroke(currentPath, pen, paintSize));
                    pathEraser.clear();
                    currentPath = null;
                    changed();
                }
                // Returns early because changed has already rendered and invalidated.
                return true;
        }
        render();
        invalidate();
        // Returning true for the down event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bmp, 0, 0, null);
        canvas.drawBitmap(mGraffitiBitmap, 0, 0, overlayPaint);
    }
}
