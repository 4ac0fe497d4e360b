/*
 * Draws a photo through the view's image matrix and lets the user paint strokes on it by touch,
 * stored in photo pixel coordinates so they stay in place under any scaling. Strokes without a
 * texture clear the photo inside an offscreen layer, so whatever lies behind the view shows
 * through; strokes with a texture paint it tiled. strokes and undone form an undo stack, and
 * starting a new stroke empties undone. renderMosaic reuses drawStrokes on a full-size copy of the
 * photo to fix the same result into a bitmap.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo over the dialog's background view (the blur or mosaic version). Brush strokes
 * cut holes in the photo so the background shows there, or, for a shader item, paint its texture.
 * renderMosaic flattens the same strokes onto the processed bitmap.
 */
public class MosaicView extends AppCompatImageView {

    /** One brush stroke, in the photo's pixel coordinates. */
    public static class Stroke {
        public final Path path = new Path();
        public final float width;
        public final Bitmap texture;

        public Stroke(float width, Bitmap texture) {
            this.width = width;
            this.texture = texture;
        }
    }

    public final List<Stroke> strokes = new ArrayList<>();
    public final List<Stroke> undone = new ArrayList<>();
    public Bitmap photo;
    public Bitmap texture;
    public int brushSize = 50;
    /**
     * The brush size is in view pixels; setBrushBitmapSize only stores it here, and it applies to
     * strokes started after commitBrushSize.
     */
    public int pendingBrushSize = 50;
    public Stroke current;

    public MosaicView(Context context) {
        super(context);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        photo = bm;
        super.setImageBitmap(bm);
    }

    /** Blur and mosaic strokes reveal the background; a shader stroke paints the given texture. */
    public void setMosaicItem(MosaicAdapter.MosaicItem item, Bitmap shader) {
        // Only strokes begun after this call use the new texture; existing strokes keep the one
        // they captured at ACTION_DOWN.
        texture = item.type == MosaicAdapter.MosaicType.SHADER ? shader : null;
    }

    public void setBrushBitmapSize(int size) {
        pendingBrushSize = size;
    }

    public void commitBrushSize() {
        brushSize = pendingBrushSize;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (photo == null) return false;
        Matrix inverse = new Matrix();
        // Maps the touch from view to photo coordinates; if the image matrix cannot be inverted,
        // inverse stays the identity and the raw view point is used.
        getImageMatrix().invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // mapRadius turns the screen brush size into photo pixels: with the photo drawn at
                // half size the inverse scale is 2, so a brush of 50 gives a stroke 100 pixels
                // wide.
                current = new Stroke(inverse.mapRadius(brushSize), texture);
                current.path.moveTo(point[0], point[1]);
                // The extra lineTo gives the path a zero-length segment, so a tap with no movement
                // still draws a round dot.
                current.path.lineTo(point[0], point[1]);
                strokes.add(current);
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) current.path.lineTo(point[0], point[1]);
                break;
            // Up, cancel and any other action end the stroke, and later MOVE events are ignored
            // until the next DOWN.
            default:
                current = null;
        }
        invalidate();
        return true;
    }

    /** The photo with the strokes applied, transparent where blur or mosaic strokes go. */
    public Bitmap paintedLayer(Bitmap original) {
        Bitmap layer = original.copy(Bitmap.Config.ARGB_8888, true);
        drawStrokes(new Canvas(layer));
        return layer;
    }

    /** Paints the shader strokes' textures and clears what lies under the other strokes. */
    public void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(stroke.width);
            if (stroke.texture != null) {
                paint.setShader(new BitmapShader(stroke.texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            } else {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            canvas.drawPath(stroke.path, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photo == null || photo.isRecycled()) return;
        canvas.save();
        canvas.concat(getImageMatrix());
        // The offscreen layer keeps CLEAR strokes inside the photo; without it they would erase
        // what the canvas already holds. The two restores close this layer and then the matrix
        // save.
        canvas.saveLayer(0, 0, photo.getWidth(), photo.getHeight(), null);
        canvas.drawBitmap(photo, 0, 0, null);
        drawStrokes(canvas);
        canvas.restore();
        canvas.restore();
    }

    /** The processed bitmap, scaled to the photo, with the painted photo drawn over it. */
    public Bitmap renderMosaic(Bitmap original, Bitmap processed) {
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The processed bitmap is stretched to the photo's exact size so that the painted layer
        // lines up with it pixel for pixel.
        canvas.drawBitmap(Bitmap.createScaledBitmap(processed, original.getWidth(), original.getHeight(), true), 0, 0, null);
        canvas.drawBitmap(paintedLayer(original), 0, 0, null);
        return result;
    }
}
