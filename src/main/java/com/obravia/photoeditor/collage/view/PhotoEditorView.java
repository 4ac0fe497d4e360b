/*
 * Holds the photo in currentBitmap and passes it to the surface. Each layout recomputes the
 * fit-centre mapping from view to photo pixels and hands it to the drawing view, which stores
 * strokes in photo coordinates. Captures start from the surface's filtered copy and paint strokes,
 * then stickers, onto it. Filter and drawing-mode calls are plain pass-throughs with no listener
 * events; HistoryManager adds those.
 */
package com.obravia.photoeditor.collage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obravia.photoeditor.collage.editor.sticker.Sticker;
import com.obravia.photoeditor.collage.editor.sticker.StickerView;

/**
 * The editor's photo view: the photo surface (FilterSurfaceView, showing the current bitmap with
 * the filter string applied), the brush layer over it (DrawingView) and the stickers drawn over
 * both. Captures render the photo at its own size with the filter, strokes and stickers baked in.
 */
public class PhotoEditorView extends StickerView {
    public FilterSurfaceView glSurfaceView;
    public DrawingView drawingView;
    public Bitmap currentBitmap;
    public Sticker lastHandlingSticker;
    public boolean gestureEnabled = true;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        glSurfaceView = new FilterSurfaceView(context);
        // Added first so it sits underneath, and the drawing view added next draws over it.
        addView(glSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawingView = new DrawingView(context);
        addView(drawingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public FilterSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public DrawingView getDrawingView() {
        return drawingView;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public void setImageSource(Bitmap bitmap) {
        currentBitmap = bitmap;
        glSurfaceView.setImageBitmap(bitmap);
        // A new photo size changes the view-to-photo mapping, so a layout pass is requested to let
        // onLayout rebuild it.
        requestLayout();
    }

    public void setFilterEffect(String config) {
        glSurfaceView.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        glSurfaceView.setFilterIntensity(intensity);
    }

    /** Maps this view's coordinates onto the photo's pixels (the surface shows it fit-centre). */
    public Matrix getViewToBitmapMatrix() {
        Matrix toView = new Matrix();
        // Without a photo, or before the view has a size, the mapping stays the identity.
        if (currentBitmap != null && getWidth() > 0 && getHeight() > 0) {
            toView.setRectToRect(new RectF(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        Matrix inverse = new Matrix();
        // For example, a 2000x1000 photo in a 1000x1000 view is scaled by 0.5 and shifted down
        // 250, so the inverse maps view point (500, 500) to photo pixel (1000, 500).
        toView.invert(inverse);
        return inverse;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refreshed on every layout, because a stale matrix would place new strokes and brush
        // widths wrongly.
        drawingView.viewToBitmap.set(getViewToBitmapMatrix());
        drawingView.invalidate();
    }

    /** The filtered photo alone. */
    public void saveFilterAsBitmap(BitmapCallback callback) {
        // Runs the callback before returning, and the bitmap includes no strokes or stickers.
        callback.onBitmapReady(glSurfaceView.getResultBitmap());
    }

    public void requestBitmap(BitmapCallback callback) {
        saveFilterAsBitmap(callback);
    }

    /**
     * Despite the name, this calls back synchronously with the filter-only bitmap.
     */
    public void getBitmapAsync(BitmapCallback callback) {
        saveFilterAsBitmap(callback);
    }

    /** The filtered photo with the brush strokes and the visible stickers painted on it. */
    public void captureBitmap(BitmapCallback callback) {
        Bitmap result = glSurfaceView.getResultBitmap();
        // With no photo, the callback still runs and receives null.
        if (result != null) {
            result = drawingView.applyToBitmap(result);
            Canvas canvas = new Canvas(result);
            // Stickers are positioned in view coordinates, so the canvas is mapped through the
            // view-to-photo matrix to land them on the photo pixels they covered on screen.
            canvas.concat(getViewToBitmapMatrix());
            for (Sticker sticker : getStickers()) {
                if (sticker.isVisible()) {
                    sticker.draw(canvas);
                }
            }
        }
        callback.onBitmapReady(result);
    }

    public void replace(Sticker sticker) {
        // If the current sticker is not in the list, including when there is none, the new sticker
        // is appended instead.
        int index = stickers.indexOf(currentSticker);
        if (index >= 0) {
            stickers.set(index, sticker);
        } else {
            stickers.add(sticker);
        }
        currentSticker = sticker;
        invalidate();
    }

    /** Makes the sticker the current one; the one it replaces is remembered as the last handled. */
    public void setHandlingSticker(Sticker sticker) {
        if (currentSticker != null) {
            // A null current sticker does not overwrite the remembered one.
            lastHandlingSticker = currentSticker;
        }
        currentSticker = sticker;
        invalidate();
    }

    public Sticker getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    public void showLastHandlingSticker() {
        if (lastHandlingSticker != null) {
            lastHandlingSticker.setVisible(true);
            invalidate();
        }
    }

    public void updateStickerView(boolean redraw) {
        if (redraw) {
            invalidate();
        }
    }

    public void updateStickerState() {
        invalidate();
    }

    public void setStickerLocked(boolean locked) {
        this.locked = locked;
    }

    public void setGestureEnabled(boolean enabled) {
        this.gestureEnabled = enabled;
    }

    public void setDrawingEnabled(boolean enabled) {
        // Has the same effect as setBrushDrawingMode, and neither informs a listener.
        drawingView.drawingMode = enabled;
    }

    public void setBrushDrawingMode(boolean enabled) {
        drawingView.drawingMode = enabled;
    }
}
