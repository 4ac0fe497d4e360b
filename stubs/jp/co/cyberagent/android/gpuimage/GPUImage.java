// Stand-in for GPUImage's GPUImage (jp.co.cyberagent.android:gpuimage 2.1.0), whose rendering
// needs OpenGL ES and EGL, which this host lacks. This class replaces the AAR's copy in
// target/classes (stubs/ is compiled after the AAR classes are unpacked). It renders on the CPU:
// the colour filters the tools use (brightness, contrast, hue, saturation, sharpen, white
// balance, sepia tone) are computed from the filter's own parameter; any other filter (the plain
// GPUImageFilter included) gives an unchanged copy.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap currentBitmap;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        this.currentBitmap = bitmap;
    }

    public void deleteImage() {
        this.currentBitmap = null;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(currentBitmap);
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] in = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = in[y * w + x];
                float[] c = {Color.red(p) / 255f, Color.green(p) / 255f, Color.blue(p) / 255f};
                if (filter instanceof GPUImageSharpenFilter) {
                    float s = param("sharpness");
                    for (int k = 0; k < 3; k++) {
                        float sum = 0;
                        int[][] near = {{x - 1, y}, {x + 1, y}, {x, y - 1}, {x, y + 1}};
                        for (int[] n : near) {
                            int q = in[Math.min(h - 1, Math.max(0, n[1])) * w + Math.min(w - 1, Math.max(0, n[0]))];
                            sum += ((q >> (16 - 8 * k)) & 0xff) / 255f;
                        }
                        c[k] = c[k] * (1 + 4 * s) - sum * s;
                    }
                } else {
                    colour(c);
                }
                out[y * w + x] = Color.argb(Color.alpha(p), unit(c[0]), unit(c[1]), unit(c[2]));
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private void colour(float[] c) {
        float lum = 0.2125f * c[0] + 0.7154f * c[1] + 0.0721f * c[2];
        if (filter instanceof GPUImageBrightnessFilter) {
            float b = param("brightness");
            for (int k = 0; k < 3; k++) c[k] += b;
        } else if (filter instanceof GPUImageContrastFilter) {
            float v = param("contrast");
            for (int k = 0; k < 3; k++) c[k] = (c[k] - 0.5f) * v + 0.5f;
        } else if (filter instanceof GPUImageSaturationFilter) {
            float v = param("saturation");
            for (int k = 0; k < 3; k++) c[k] = lum + (c[k] - lum) * v;
        } else if (filter instanceof GPUImageHueFilter) {
            float[] hsv = new float[3];
            Color.RGBToHSV(unit(c[0]), unit(c[1]), unit(c[2]), hsv);
            hsv[0] = ((hsv[0] - param("hue")) % 360f + 360f) % 360f;
            int rgb = Color.HSVToColor(hsv);
            c[0] = Color.red(rgb) / 255f;
            c[1] = Color.green(rgb) / 255f;
            c[2] = Color.blue(rgb) / 255f;
        } else if (filter instanceof GPUImageWhiteBalanceFilter) {
            // Warmer above 5000 K, cooler below; the tint moves green against magenta.
            float t = param("temperature"), tint = param("tint");
            float warm = t < 5000f ? 0.0004f * (t - 5000f) : 0.00006f * (t - 5000f);
            c[0] += warm * 0.5f;
            c[2] -= warm * 0.5f;
            c[1] += tint / 100f * 0.1f;
        } else if (filter instanceof GPUImageSepiaToneFilter) {
            float i = param("intensity");
            float r = 0.3588f * c[0] + 0.7044f * c[1] + 0.1368f * c[2];
            float g = 0.2990f * c[0] + 0.5870f * c[1] + 0.1140f * c[2];
            float b = 0.2392f * c[0] + 0.4696f * c[1] + 0.0912f * c[2];
            c[0] += (r - c[0]) * i;
            c[1] += (g - c[1]) * i;
            c[2] += (b - c[2]) * i;
        }
    }

    // The filters keep their parameter in a private field and pass it only to the GL program.
    private float param(String name) {
        for (Class<?> type = filter.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.getFloat(filter);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no parameter " + name + " in " + filter.getClass().getName());
    }

    private static int unit(float v) {
        return Math.round(Math.max(0f, Math.min(1f, v)) * 255f);
    }
}
