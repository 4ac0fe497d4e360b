/*
 * Touch points are mapped through viewToBitmap into photo coordinates and appended to the last
 * stroke's path. onDraw inverts that matrix to paint the same paths in view space, and
 * applyToBitmap paints them unmapped onto a photo-sized layer. strokes and undone act as two
 * stacks, and undo and redo move single strokes between them. The parent must keep viewToBitmap
 * current, as PhotoEditorView does on each layout.
 */
package com.obravia.photoeditor.collage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The brush layer over the photo: while drawing mode is on, each finger stroke becomes a path
 * painted with the brush colour and size (or, as eraser, clearing earlier strokes). Strokes can be
 * undone and redone, and applyToBitmap paints them onto the photo at its own size. The strokes are
 * kept in the photo's pixels, so they stay on the photo when the view takes another size.
 */
public class DrawingView extends View {
    /**
     * Pairs a path with the paint fixed when the stroke began, so later brush changes leave the
     * stroke as it was drawn.
     */
    public static class Stroke {
        public final Path path = new Path();
        public final Paint paint;

        public Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    public final List<Stroke> strokes = new ArrayList<>();
    public final List<Stroke> undone = new ArrayList<>();
    public boolean drawingMode;
    public boolean eraser;
    public int brushColor = Color.BLACK;
    public float brushSize = 25;
    public float eraserSize = 50;
    public int brushOpacity = 255;
    /** Maps the view onto the photo it covers (fit-centre); set by PhotoEditorView. */
    public final Matrix viewToBitmap = new Matrix();
    private final Matrix bitmapToView = new Matrix();

    public DrawingView(Context context) {
        super(context);
        // A software layer gives the view its own bitmap, so the eraser's CLEAR mode removes
        // stroke pixels there and lets the photo beneath show through.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Built at each touch-down from the current brush fields. Sizes are given in view pixels and
     * converted to photo pixels, so a 25-pixel brush over a 2000-wide photo shown 500 wide strokes
     * 100 photo pixels.
     */
    public Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (eraser) {
            paint.setStrokeWidth(viewToBitmap.mapRadius(eraserSize));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setStrokeWidth(viewToBitmap.mapRadius(brushSize));
            paint.setColor(brushColor);
            // Alpha is set after the colour because setColor also replaces the alpha.
            paint.setAlpha(brushOpacity);
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingMode) {
            // Returning false lets the touch pass to other views.
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        viewToBitmap.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Stroke stroke = new Stroke(newPaint());
                stroke.path.moveTo(point[0], point[1]);
                strokes.add(stroke);
                // A new stroke discards everything undone, so redo cannot bring back strokes
                // undone before it.
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!strokes.isEmpty()) {
                    strokes.get(strokes.size() - 1).path.lineTo(point[0], point[1]);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Recomputed on every draw because viewToBitmap may have changed since the last one.
        viewToBitmap.invert(bitmapToView);
        canvas.save();
        canvas.concat(bitmapToView);
        drawStrokes(canvas);
        canvas.restore();
    }

    /** Paints the strokes onto a canvas in the photo's pixels. */
    private void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    public boolean undo() {
        if (strokes.isEmpty()) {
            return false;
        }
        // With strokes A, B and C, two undos leave A, with C and then B in undone; a redo then
        // restores B.
        undone.add(strokes.remove(strokes.size() - 1));
        invalidate();
        return true;
    }

    public boolean redo() {
        if (undone.isEmpty()) {
            return false;
        }
        strokes.add(undone.remove(undone.size() - 1));
        invalidate();
        return true;
    }

    public void clear() {
        strokes.clear();
        undone.clear();
        invalidate();
    }

    /** A copy of the bitmap with the strokes painted on it. */
    public Bitmap applyToBitmap(Bitmap bitmap) {
        // Strokes go onto a transparent layer first, so eraser strokes clear only earlier strokes
        // and not the photo. The caller's bitmap is copied, not changed.
        Bitmap layer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawStrokes(new Canvas(layer));
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(layer, 0, 0, null);
        return result;
    }
}
