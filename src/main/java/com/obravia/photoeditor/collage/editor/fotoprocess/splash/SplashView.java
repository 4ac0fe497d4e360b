/*
 * Draws a layer that is erased where the user paints. dispatchDraw paints into an offscreen layer:
 * the image bitmap stretched over the view, then the children and stickers through the parent,
 * then every stored stroke with a clearing paint, so each stroke punches a hole that shows
 * whatever lies beneath once the layer is composited. In mode 1 touches build strokes; any other
 * mode hands touches to the sticker handling. Undo and redo move the newest stroke between two
 * lists, and renderResult replays the same drawing onto a copy of a photo.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obravia.photoeditor.collage.editor.sticker.StickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The splash layer: the grey (splash) or blurred (blur) image stretched over the view, with the
 * stickers' masks cut out of it, so the colour photo behind shows through under each mask. In
 * mode 1 the finger draws brush strokes that cut it out too; undo and redo step through them.
 */
public class SplashView extends StickerView {
    /** One brush stroke and the brush size it was drawn with. */
    public static class Stroke {
        public final Path path = new Path();
        public final int size;

        public Stroke(int size) {
            this.size = size;
        }
    }

    public Bitmap imageBitmap;
    public int currentSplashMode;
    /**
     * Brush size changes are staged: setBrushBitmapSize only fills pendingBrushSize and
     * applyBrushChange makes it current; each stroke copies brushSize when it starts, so strokes
     * already drawn keep their width.
     */
    public int brushSize = 50, pendingBrushSize = 50;
    public final List<Stroke> strokes = new ArrayList<>();
    public final List<Stroke> redoStrokes = new ArrayList<>();
    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR erases every pixel the stroke covers, which is why the drawing needs its own
        // layer.
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        invalidate();
    }

    public void setCurrentSplashMode(int mode) {
        currentSplashMode = mode;
    }

    public void setBrushBitmapSize(int size) {
        pendingBrushSize = size;
    }

    public void applyBrushChange() {
        brushSize = pendingBrushSize;
        invalidate();
    }

    public void undo() {
        move(strokes, redoStrokes);
    }

    public void redo() {
        move(redoStrokes, strokes);
    }

    /**
     * Takes the newest entry of from and appends it to to; an empty from is a no-op with no
     * redraw.
     */
    public void move(List<Stroke> from, List<Stroke> to) {
        if (from.isEmpty()) {
            return;
        }
        to.add(from.remove(from.size() - 1));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentSplashMode != 1) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Stroke stroke = new Stroke(brushSize);
            stroke.path.moveTo(event.getX(), event.getY());
            strokes.add(stroke);
            // A new stroke discards everything that was undone, so redo can no longer bring back
            // strokes from before it.
            redoStrokes.clear();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !strokes.isEmpty()) {
            strokes.get(strokes.size() - 1).path.lineTo(event.getX(), event.getY());
        }
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer confines the CLEAR strokes to what this view draws here; restoreToCount then
        // composites it onto the canvas.
        int save = canvas.saveLayer(null, null);
        if (imageBitmap != null) {
            // The image fills the whole view without keeping its aspect ratio.
            canvas.drawBitmap(imageBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        super.dispatchDraw(canvas);
        for (Stroke stroke : strokes) {
            brushPaint.setStrokeWidth(stroke.size);
            canvas.drawPath(stroke.path, brushPaint);
        }
        canvas.restoreToCount(save);
    }

    /** The source photo with this layer drawn over it, at the source's size. */
    public Bitmap renderResult(Bitmap source) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // Maps view coordinates to source pixels, e.g. a 2000x1000 source over a 1000x500 view
        // scales by 2 both ways; Math.max(1, ...) keeps a view with no size yet from dividing by
        // zero.
        canvas.scale((float) source.getWidth() / Math.max(1, getWidth()), (float) source.getHeight() / Math.max(1, getHeight()));
        // The same drawing as on screen, so children and stickers end up in the result as well.
        dispatchDraw(canvas);
        return result;
    }
}
