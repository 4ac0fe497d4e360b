/*
 * Holds two fixed catalogues of CGE config strings, plain filters and coloured overlay effects,
 * plus the bitmap helpers that use them. Filter and thumbnail calls run the CGE native renderer on
 * the whole bitmap. Blur runs in Java over an int pixel array with BlurProcessor.boxPass, while
 * splash and copy use Android's Canvas and Bitmap. The Java helpers each build a new bitmap and
 * only read their input.
 */
package com.obravia.photoeditor.collage.editor.filterscolor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.obravia.photoeditor.collage.view.BlurProcessor;

import org.wysaid.nativePort.CGENativeLibrary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The filter and overlay lists (a title and a CGE config string each) and the bitmap calls the
 * editor and the tools make: filter, thumbnails, blur, grey splash base and plain copies. Callers
 * use several names for the same call; each name below says which one it is.
 */
public class ColorFilters {

    /**
     * Index 0 is Original, with an empty config. Thumbnail lists follow this order, so a
     * thumbnail's index is its filter's index here.
     */
    public static final FilterItem[] FILTERS = {
            new FilterItem("Original", ""),
            new FilterItem("Bright", "@adjust brightness 0.12 @adjust contrast 1.1"),
            new FilterItem("Vivid", "@adjust saturation 1.6 @adjust contrast 1.15"),
            new FilterItem("Mono", "@adjust saturation 0"),
            new FilterItem("Noir", "@adjust saturation 0 @adjust contrast 1.5"),
            new FilterItem("Warm", "@curve R(0,20)(255,255) B(0,0)(255,215)"),
            new FilterItem("Cool", "@curve R(0,0)(255,220) B(0,25)(255,255)"),
            new FilterItem("Fade", "@curve RGB(0,40)(255,225) @adjust saturation 0.8"),
            new FilterItem("Film", "@curve RGB(0,0)(64,50)(192,205)(255,255) @adjust saturation 0.85"),
            new FilterItem("Sepia", "@adjust saturation 0 @curve R(0,40)(255,255) G(0,20)(255,235) B(0,0)(255,190)"),
            new FilterItem("Pop", "@adjust hue 20 @adjust saturation 1.4"),
            new FilterItem("Dusk", "@adjust exposure -0.4 @curve B(0,30)(255,255)"),
    };

    /**
     * Overlay effects are kept apart from FILTERS and start with their own Original entry;
     * createEffectThumbnails follows this order.
     */
    public static final FilterItem[] EFFECTS = {
            new FilterItem("Original", ""),
            new FilterItem("Glow", "@pixblend screen 255 230 180 255 45"),
            new FilterItem("Sunset", "@pixblend overlay 255 120 40 255 60"),
            new FilterItem("Night", "@pixblend multiply 70 90 200 255 70"),
            new FilterItem("Rose", "@pixblend overlay 255 90 150 255 50"),
            new FilterItem("Mist", "@pixblend mix 235 235 245 255 35"),
            new FilterItem("Vignette", "@vignette 0.3 1.0"),
            new FilterItem("Lomo", "@vignette 0.2 0.9 @adjust saturation 1.4"),
    };

    /**
     * The fields are public and mutable, so changing one changes the shared FILTERS or EFFECTS
     * entry for every caller.
     */
    public static class FilterItem {
        public String title;
        public String filterName;

        public FilterItem(String title, String filterName) {
            this.title = title;
            this.filterName = filterName;
        }

        public String getTitle() {
            return title;
        }

        /** The CGE config string. */
        public String getFilterName() {
            return filterName;
        }

        /** Same as getFilterName. */
        public String getName() {
            return filterName;
        }
    }

    public static List<FilterItem> getFilters() {
        // Arrays.asList wraps the array without copying: the list cannot grow or shrink, and set
        // writes through to FILTERS.
        return Arrays.asList(FILTERS);
    }

    /** Same as getFilters. */
    public static List<FilterItem> getFilterList() {
        return getFilters();
    }

    /** The bitmap with one filter config applied through the CGE renderer. */
    public static Bitmap applyFilter(Bitmap bitmap, String config) {
        // The third argument is fixed at 1.0f, so every caller gets the same strength for a given
        // config.
        return CGENativeLibrary.filterImage_MultipleEffects(bitmap, config, 1.0f);
    }

    /**
     * Runs the full filter once per item on the bitmap as given, so cost grows with bitmap size
     * times item count; the result matches items in size and order.
     */
    public static List<Bitmap> createThumbnails(Bitmap bitmap, List<FilterItem> items) {
        List<Bitmap> list = new ArrayList<>();
        for (FilterItem item : items) {
            list.add(applyFilter(bitmap, item.getFilterName()));
        }
        return list;
    }

    /** One thumbnail per filter, in the order of getFilters. */
    public static List<Bitmap> createFilterThumbnails(Bitmap bitmap) {
        return createThumbnails(bitmap, getFilters());
    }

    /** Same as createFilterThumbnails. */
    public static List<Bitmap> createColorList(Bitmap bitmap) {
        return createFilterThumbnails(bitmap);
    }

    /** Same as createFilterThumbnails. */
    public static List<Bitmap> createBackgroundBitmaps(Bitmap bitmap) {
        return createFilterThumbnails(bitmap);
    }

    /** One thumbnail per overlay effect, in the order of EFFECTS. */
    public static List<Bitmap> createEffectThumbnails(Bitmap bitmap) {
        return createThumbnails(bitmap, Arrays.asList(EFFECTS));
    }

    /** A new ARGB_8888 copy, so the caller may recycle its input. */
    public static Bitmap apply(Bitmap bitmap) {
        // Returns a mutable copy, so later drawing on the result leaves the caller's bitmap as it
        // was.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Same as apply. */
    public static Bitmap prepareBitmap(Bitmap bitmap) {
        return apply(bitmap);
    }

    /** Same as apply: the unblurred base the mosaic tool paints over. */
    public static Bitmap mosaic(Bitmap bitmap) {
        return apply(bitmap);
    }

    /** Same as apply. */
    public static Bitmap applyColorFilter(Bitmap bitmap) {
        return apply(bitmap);
    }

    /** The grey base of the colour-splash tool. */
    public static Bitmap createSplashBitmap(Bitmap bitmap) {
        // The target has the source's size; drawing at (0,0) through a zero-saturation colour
        // matrix turns each pixel grey and keeps its alpha.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0f, 0f, paint);
        return result;
    }

    /** A blur with the default radius. */
    public static Bitmap applyBlur(Bitmap bitmap) {
        // Uses radius 5 in source pixels, rounded like any other radius.
        return blur(bitmap, 5.0f);
    }

    /** Same as blur. */
    public static Bitmap applyBlur(Bitmap bitmap, float radius) {
        return blur(bitmap, radius);
    }

    /** Same as blur. */
    public static Bitmap applyColorFilter(Bitmap bitmap, float radius) {
        return blur(bitmap, radius);
    }

    /** Same as blur. */
    public static Bitmap applyEffect(Bitmap bitmap, float radius) {
        return blur(bitmap, radius);
    }

    /** Same as blur. */
    public static Bitmap createBlurBitmap(Bitmap bitmap, float radius) {
        return blur(bitmap, radius);
    }

    /**
     * A new blurred bitmap: three box-blur passes each way, radius in pixels of the source.
     */
    public static Bitmap blur(Bitmap bitmap, float radius) {
        // The radius is rounded, so 2.4 gives 2 and 0.4 gives 0. Zero or a negative value skips
        // the passes, and the result is then an unblurred copy.
        int w = bitmap.getWidth(), h = bitmap.getHeight(), r = Math.round(radius);
        int[] pixels = new int[w * h];
        // Pixels are packed ARGB ints, row by row, with stride w.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (r > 0) {
            int[] tmp = new int[pixels.length];
            // Each pass goes from pixels to tmp with one flag and from tmp back to pixels with the
            // other. After the loop, pixels holds the result of all six passes.
            for (int pass = 0; pass < 3; pass++) {
                BlurProcessor.boxPass(pixels, tmp, w, h, r, true);
                BlurProcessor.boxPass(tmp, pixels, w, h, r, false);
            }
        }
        // The result is always ARGB_8888, whatever the source config.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
