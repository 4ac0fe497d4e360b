/*
 * Every setter stores its value and calls render, which reruns the whole filter on the calling
 * thread and shows the outcome through the ImageView's own setImageBitmap. sourceBitmap is the
 * unfiltered photo, and filteredBitmap is what is shown and what getResultBitmap copies.
 */
package com.obravia.photoeditor.collage.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * The photo surface of PhotoEditorView: the editor's GL renderer (CGE's image surface) can't run
 * here, so this shows the current bitmap in an ImageView with the whole filter string applied by
 * CGENativeLibrary.filterImage_MultipleEffects (the renderer of the filter thumbnails too), mixed
 * with the original by the filter intensity.
 */
public class FilterSurfaceView extends AppCompatImageView {
    /**
     * The size of the current source bitmap, or 0 by 0 when there is none.
     */
    public static class Viewport {
        public int width;
        public int height;
    }

    public final Viewport viewport = new Viewport();
    public Bitmap sourceBitmap;
    public Bitmap filteredBitmap;
    public String filterConfig = "";
    public float filterIntensity = 1.0F;

    public FilterSurfaceView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        viewport.width = bitmap == null ? 0 : bitmap.getWidth();
        viewport.height = bitmap == null ? 0 : bitmap.getHeight();
        render();
    }

    public Viewport getRenderViewport() {
        return viewport;
    }

    public void setFilterWithConfig(String config) {
        // null is stored as an empty string, which render treats as no filter.
        filterConfig = config == null ? "" : config;
        render();
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
        render();
    }

    /** Shows the source with the filter applied; with no filter, the source itself. */
    public void render() {
        // With no source or no filter string, the source itself is shown, so filteredBitmap may be
        // the same object as sourceBitmap.
        filteredBitmap = sourceBitmap == null || filterConfig.isEmpty() ? sourceBitmap
                : CGENativeLibrary.filterImage_MultipleEffects(sourceBitmap, filterConfig, filterIntensity);
        super.setImageBitmap(filteredBitmap);
    }

    /** The source bitmap at full size with the filter applied, as a new bitmap to draw on. */
    public Bitmap getResultBitmap() {
        // Returns a mutable copy, so drawing strokes or stickers on it never alters the bitmap on
        // screen.
        return filteredBitmap == null ? null : filteredBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
