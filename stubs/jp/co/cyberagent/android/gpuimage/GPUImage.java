// Stand-in for GPUImage's GPUImage (jp.co.cyberagent.android:gpuimage 2.1.0), whose rendering
// needs OpenGL ES and EGL, which this host lacks. This class replaces the AAR's copy in
// target/classes (stubs/ is compiled after the AAR classes are unpacked). It renders on the CPU:
// the colour filters the tools use (brightness, contrast, hue, saturation, sharpen, white
// balance, sepia tone) are computed from the filter's own parameter; the two-input blend filters
// the tools use blend the image (base) with the filter's second bitmap (stretched to the image's
// size), by the blend's formula, mixed in by the second image's alpha; any other filter (the
// plain GPUImageFilter included) gives an unchanged copy.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap currentBitmap;

    /**
     * The context is ignored and nothing is checked, whereas the library's constructor throws
     * IllegalStateException when the device lacks OpenGL ES 2.0.
     */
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
        Bitmap bitmap = currentBitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] in = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[in.length];
        Bitmap second = filter instanceof GPUImageTwoInputFilter ? ((GPUImageTwoInputFilter) filter).getBitmap() : null;
        int[] in2 = new int[second != null ? in.length : 0];
        if (second != null) {
            Bitmap.createScaledBitmap(second, w, h, false).getPixels(in2, 0, w, 0, 0, w, h);
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = in[y * w + x];
                float[] c = {Color.red(p) / 255f, Color.green(p) / 255f, Color.blue(p) / 255f};
                if (second != null) {
                    int q = in2[y * w + x];
                    float[] s = {Color.red(q) / 255f, Color.green(q) / 255f, Color.blue(q) / 255f};
                    float[] mixed = blend(c, s);
                    float a = Color.alpha(q) / 255f;
                    for (int k = 0; k < 3; k++) c[k] += (mixed[k] - c[k]) * a;
                    out[y * w + x] = Color.argb(unit(a + Color.alpha(p) / 255f * (1 - a)), unit(c[0]), unit(c[1]), unit(c[2]));
                    continue;
                }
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
            // The hue is turned in HSV space by minus the hue parameter, whereas the library's
            // shader turns it in YIQ space, so the colours come out somewhat different.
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
            // Only this temperature conversion follows the library. The library's shader moves the
            // tint in YIQ space and overlays a warm colour mixed in by the temperature, whereas
            // this code shifts red against blue and adds the tint straight to green.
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

    // Base b (the image) with blend layer s (the second bitmap), channels in 0..1.
    private float[] blend(float[] b, float[] s) {
        if (filter instanceof GPUImageColorBlendFilter) {
            // Hue and saturation of s with the luminosity of b.
            float d = luminosity(b) - luminosity(s);
            float[] c = {s[0] + d, s[1] + d, s[2] + d};
            float l = luminosity(c);
            float lo = Math.min(c[0], Math.min(c[1], c[2])), hi = Math.max(c[0], Math.max(c[1], c[2]));
            for (int k = 0; k < 3; k++) {
                if (lo < 0) c[k] = l + (c[k] - l) * l / (l - lo);
                if (hi > 1) c[k] = l + (c[k] - l) * (1 - l) / (hi - l);
            }
            return c;
        }
        float[] r = new float[3];
        for (int k = 0; k < 3; k++) {
            float x = b[k], y = s[k];
            if (filter instanceof GPUImageMultiplyBlendFilter) r[k] = x * y;
            else if (filter instanceof GPUImageScreenBlendFilter) r[k] = 1 - (1 - x) * (1 - y);
            else if (filter instanceof GPUImageOverlayBlendFilter) r[k] = x < 0.5f ? 2 * x * y : 1 - 2 * (1 - x) * (1 - y);
            else if (filter instanceof GPUImageHardLightBlendFilter) r[k] = y < 0.5f ? 2 * x * y : 1 - 2 * (1 - x) * (1 - y);
            else if (filter instanceof GPUImageSoftLightBlendFilter) r[k] = (1 - 2 * y) * x * x + 2 * y * x;
            else if (filter instanceof GPUImageLightenBlendFilter) r[k] = Math.max(x, y);
            else if (filter instanceof GPUImageAddBlendFilter) r[k] = x + y;
            else if (filter instanceof GPUImageDivideBlendFilter) r[k] = y <= 0 ? 1 : x / y;
            else if (filter instanceof GPUImageColorBurnBlendFilter) r[k] = y <= 0 ? 0 : 1 - (1 - x) / y;
            else if (filter instanceof GPUImageColorDodgeBlendFilter) r[k] = y >= 1 ? 1 : x / (1 - y);
            else if (filter instanceof GPUImageExclusionBlendFilter) r[k] = x + y - 2 * x * y;
            else if (filter instanceof GPUImageLinearBurnBlendFilter) r[k] = x + y - 1;
            else if (filter instanceof GPUImageNormalBlendFilter) r[k] = y;
            else r[k] = x;
        }
        return r;
    }

    private static float luminosity(float[] c) {
        return 0.3f * c[0] + 0.59f * c[1] + 0.11f * c[2];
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
