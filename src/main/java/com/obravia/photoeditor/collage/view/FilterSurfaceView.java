package com.obravia.photoeditor.collage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The photo surface of PhotoEditorView: the editor's GL renderer (CGE's image surface) can't run
 * here, so this shows the current bitmap in an ImageView and renders the filter string's
 * "@adjust brightness|contrast|saturation|exposure|hue value" steps as a colour matrix, mixed with
 * the original by the filter intensity. Other filter steps leave the image as it is.
 */
public class FilterSurfaceView extends AppCompatImageView {
    public static class Viewport {
        public int width;
        public int height;
    }

    public final Viewport viewport = new Viewport();
    public Bitmap sourceBitmap;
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
        super.setImageBitmap(bitmap);
    }

    public Viewport getRenderViewport() {
        return viewport;
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config == null ? "" : config;
        setColorFilter(new ColorMatrixColorFilter(getColorMatrix()));
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
        setColorFilter(new ColorMatrixColorFilter(getColorMatrix()));
    }

    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        String[] words = filterConfig.trim().split("\\s+");
        for (int i = 0; i + 2 < words.length; i++) {
            if (!words[i].equals("@adjust")) {
                continue;
            }
            float value;
            try {
                value = Float.parseFloat(words[i + 2]);
            } catch (NumberFormatException e) {
                continue;
            }
            ColorMatrix step = new ColorMatrix();
            switch (words[i + 1]) {
                case "brightness":
                    step.set(new float[]{1, 0, 0, 0, value * 255, 0, 1, 0, 0, value * 255, 0, 0, 1, 0, value * 255, 0, 0, 0, 1, 0});
                    break;
                case "contrast":
                    float shift = 128 * (1 - value);
                    step.set(new float[]{value, 0, 0, 0, shift, 0, value, 0, 0, shift, 0, 0, value, 0, shift, 0, 0, 0, 1, 0});
                    break;
                case "saturation":
                    step.setSaturation(value);
                    break;
                case "exposure":
                    float gain = (float) Math.pow(2, value);
                    step.setScale(gain, gain, gain, 1);
                    break;
                case "hue":
                    step.setRotate(0, value);
                    break;
                default:
                    continue;
            }
            matrix.postConcat(step);
        }
        float[] m = matrix.getArray();
        float[] identity = new ColorMatrix().getArray();
        for (int i = 0; i < m.length; i++) {
            m[i] = identity[i] + (m[i] - identity[i]) * filterIntensity;
        }
        return new ColorMatrix(m);
    }

    /** The source bitmap at full size with the filter applied. */
    public Bitmap getResultBitmap() {
        if (sourceBitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(getColorMatrix()));
        new Canvas(result).drawBitmap(sourceBitmap, 0, 0, paint);
        return result;
    }
}
