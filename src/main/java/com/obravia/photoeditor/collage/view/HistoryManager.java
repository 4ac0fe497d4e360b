/*
 * Most calls go straight to the PhotoEditorView or its DrawingView, and the manager adds listener
 * events around them. Colour, size and eraser go into DrawingView fields that newPaint reads at
 * each touch-down, so they take effect from the next stroke. The Builder collects the view and the
 * flags, and build() copies them into final fields.
 */
package com.obravia.photoeditor.collage.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the photo of a PhotoEditorView: the filter and adjust strings its surface renders, and
 * the brush layer (mode, colour, size, eraser, the magic brush item), whose strokes it undoes and
 * redoes. The listener hears when strokes are added or removed and when drawing starts and ends.
 */
public class HistoryManager {
    public final Context context;
    public final PhotoEditorView photoEditorView;
    public final boolean textScalable;
    public final boolean historyEnabled;
    public PhotoEditorListener listener;
    public final List<Object> items = new ArrayList<>();
    public MagicBrushItem brushItem;
    public int brushMode = 1;

    public HistoryManager(Builder builder) {
        this.context = builder.context;
        this.photoEditorView = builder.photoEditorView;
        this.textScalable = builder.textScalable;
        this.historyEnabled = builder.historyEnabled;
    }

    public static class Builder {
        public final Context context;
        public final PhotoEditorView photoEditorView;
        public boolean textScalable;
        public boolean historyEnabled = true;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.photoEditorView = photoEditorView;
        }

        public Builder setTextScalable(boolean textScalable) {
            this.textScalable = textScalable;
            return this;
        }

        public Builder enableHistory(boolean enabled) {
            this.historyEnabled = enabled;
            return this;
        }

        /**
         * Another name for enableHistory that sets the same flag.
         */
        public Builder setEnabled(boolean enabled) {
            return enableHistory(enabled);
        }

        public HistoryManager build() {
            return new HistoryManager(this);
        }
    }

    public void setOnPhotoEditorListener(PhotoEditorListener listener) {
        this.listener = listener;
    }

    /**
     * Both this method and setAdjustFilter pass their string to the same setFilterEffect, so
     * whichever call comes last decides what the surface renders.
     */
    public void setFilterEffect(String config) {
        photoEditorView.setFilterEffect(config);
    }

    public void setAdjustFilter(String config) {
        photoEditorView.setFilterEffect(config);
        if (listener != null) {
            // Only the adjust path reports an ADJUST stop; plain filter changes send no event.
            listener.onStopViewChange(EditorItem.ADJUST);
        }
    }

    /** The adjust items whose values make the adjust filter string. */
    public void setItems(List<?> adjustItems) {
        items.clear();
        // Copies the references, so later changes to the caller's list do not reach items.
        items.addAll(adjustItems);
    }

    public void setBrushDrawingMode(boolean enabled) {
        photoEditorView.setBrushDrawingMode(enabled);
        // Events are sent only when a listener is set, but the mode itself changes either way.
        if (listener != null) {
            if (enabled) {
                listener.onStartViewChange(EditorItem.BRUSH_DRAWING);
            } else {
                listener.onStopViewChange(EditorItem.BRUSH_DRAWING);
            }
        }
    }

    /** The brush type (1 draw, 3 magic brush); choosing one turns the eraser off. */
    public void setBrushMode(int mode) {
        brushMode = mode;
        photoEditorView.getDrawingView().eraser = false;
    }

    public void setBrushItem(MagicBrushItem item) {
        brushItem = item;
    }

    public void setBrushColor(int color) {
        photoEditorView.getDrawingView().brushColor = color;
        // Picking a colour switches back from eraser to painting.
        photoEditorView.getDrawingView().eraser = false;
    }

    public void setBrushSize(float size) {
        // Sizes are in view pixels, and newPaint converts them to photo pixels.
        photoEditorView.getDrawingView().brushSize = size;
    }

    public void setBrushEraserSize(float size) {
        photoEditorView.getDrawingView().eraserSize = size;
    }

    public void brushEraser() {
        photoEditorView.getDrawingView().eraser = true;
    }

    public boolean undo() {
        boolean undone = photoEditorView.getDrawingView().undo();
        if (undone && listener != null) {
            // Reports the stroke count after the change: undoing one of three strokes sends
            // onRemoveView(BRUSH_DRAWING, 2).
            listener.onRemoveView(EditorItem.BRUSH_DRAWING, photoEditorView.getDrawingView().strokes.size());
        }
        return undone;
    }

    public boolean redo() {
        boolean redone = photoEditorView.getDrawingView().redo();
        if (redone && listener != null) {
            // Likewise reports the count after the redo, so redoing from 2 strokes sends
            // onAddView(BRUSH_DRAWING, 3).
            listener.onAddView(EditorItem.BRUSH_DRAWING, photoEditorView.getDrawingView().strokes.size());
        }
        return redone;
    }

    /** Ends drawing; the strokes stay until they are applied or cleared. */
    public void finishBrush() {
        // Sends onStopViewChange(BRUSH_DRAWING) when a listener is set.
        setBrushDrawingMode(false);
    }

    /** Forgets the undone strokes, so redo brings none back; the strokes drawn stay. */
    public void clear() {
        photoEditorView.getDrawingView().undone.clear();
    }

    public void clearDrawing() {
        // Unlike clear, drops both the drawn and the undone strokes.
        photoEditorView.getDrawingView().clear();
    }

    public DrawingView getDrawingView() {
        return photoEditorView.getDrawingView();
    }

    public void captureBitmap(BitmapCallback callback) {
        // Produces the filtered photo at its own size with strokes and visible stickers baked in;
        // see PhotoEditorView.captureBitmap.
        photoEditorView.captureBitmap(callback);
    }
}
