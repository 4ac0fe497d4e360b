// Stand-in for org.wysaid's CGENativeLibrary (android-gpuimage-plus, a native GL library that
// can't run here): applies a filter config string on the CPU. It reads the steps the project's
// config strings use: "@adjust brightness|contrast|saturation|exposure|hue V",
// "@curve RGB|R|G|B(x,y)(x,y)...", "@vignette START END" and "@pixblend MODE R G B A PERCENT"
// (modes: mix, multiply, screen, overlay); other steps are skipped. intensity mixes the result
// with the input (1 = full effect).
package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CGENativeLibrary {
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    // The steps read here name no images, so the callback is never needed.
    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
    }

    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        float[][] px = new float[src.length][3];
        for (int i = 0; i < src.length; i++) {
            px[i][0] = Color.red(src[i]) / 255f;
            px[i][1] = Color.green(src[i]) / 255f;
            px[i][2] = Color.blue(src[i]) / 255f;
        }
        for (String step : config == null ? new String[0] : config.split("@")) {
            String[] t = step.trim().split("\\s+");
            if (t.length < 2) {
                continue;
            }
            switch (t[0].toLowerCase(Locale.ROOT)) {
                case "adjust":
                    if (t.length > 2) {
                        adjust(px, t[1].toLowerCase(Locale.ROOT), Float.parseFloat(t[2]));
                    }
                    break;
                case "curve":
                    curve(px, step.substring(step.indexOf("curve") + 5));
                    break;
                case "vignette":
                    vignette(px, w, h, Float.parseFloat(t[1]), t.length > 2 ? Float.parseFloat(t[2]) : 1f);
                    break;
                case "pixblend":
                    if (t.length > 6) {
                        float[] c = {Float.parseFloat(t[2]) / 255f, Float.parseFloat(t[3]) / 255f, Float.parseFloat(t[4]) / 255f};
                        float amount = Float.parseFloat(t[5]) / 255f * Float.parseFloat(t[6]) / 100f;
                        pixblend(px, t[1].toLowerCase(Locale.ROOT), c, amount);
                    }
                    break;
                default:
                    break;
            }
        }
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int r = mix(Color.red(src[i]), px[i][0], intensity);
            int g = mix(Color.green(src[i]), px[i][1], intensity);
            int b = mix(Color.blue(src[i]), px[i][2], intensity);
            out[i] = Color.argb(Color.alpha(src[i]), r, g, b);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static int mix(int original, float filtered, float intensity) {
        float v = original / 255f + (clamp(filtered) - original / 255f) * intensity;
        return Math.round(clamp(v) * 255f);
    }

    private static float clamp(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    private static void adjust(float[][] px, String what, float v) {
        for (float[] p : px) {
            float lum = 0.299f * p[0] + 0.587f * p[1] + 0.114f * p[2];
            for (int c = 0; c < 3; c++) {
                switch (what) {
                    case "brightness":
                        p[c] = p[c] + v;
                        break;
                    case "contrast":
                        p[c] = (p[c] - 0.5f) * v + 0.5f;
                        break;
                    case "saturation":
                        p[c] = lum + (p[c] - lum) * v;
                        break;
                    case "exposure":
                        p[c] = p[c] * (float) Math.pow(2, v);
                        break;
                    default:
                        break;
                }
            }
            if ("hue".equals(what)) {
                float[] hsv = new float[3];
                Color.RGBToHSV(Math.round(clamp(p[0]) * 255), Math.round(clamp(p[1]) * 255), Math.round(clamp(p[2]) * 255), hsv);
                hsv[0] = ((hsv[0] + v) % 360f + 360f) % 360f;
                int c = Color.HSVToColor(hsv);
                p[0] = Color.red(c) / 255f;
                p[1] = Color.green(c) / 255f;
                p[2] = Color.blue(c) / 255f;
            }
        }
    }

    // "RGB(0,0)(128,160)(255,255) B(0,30)(255,230)": piecewise-linear curves over 0..255.
    private static void curve(float[][] px, String spec) {
        Matcher m = Pattern.compile("(RGB|R|G|B)\\s*((?:\\(\\s*\\d+\\s*,\\s*\\d+\\s*\\)\\s*)+)").matcher(spec);
        while (m.find()) {
            List<int[]> points = new ArrayList<>();
            Matcher p = Pattern.compile("\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\)").matcher(m.group(2));
            while (p.find()) {
                points.add(new int[]{Integer.parseInt(p.group(1)), Integer.parseInt(p.group(2))});
            }
            float[] table = new float[256];
            for (int x = 0; x < 256; x++) {
                table[x] = lookup(points, x) / 255f;
            }
            String channel = m.group(1);
            for (float[] q : px) {
                for (int c = 0; c < 3; c++) {
                    if ("RGB".equals(channel) || "RGB".charAt(c) == channel.charAt(0)) {
                        q[c] = table[Math.round(clamp(q[c]) * 255f)];
                    }
                }
            }
        }
    }

    private static float lookup(List<int[]> points, int x) {
        int[] prev = points.get(0);
        if (x <= prev[0]) {
            return prev[1];
        }
        for (int[] next : points) {
            if (x <= next[0]) {
                return prev[1] + (next[1] - prev[1]) * (x - prev[0]) / (float) Math.max(1, next[0] - prev[0]);
            }
            prev = next;
        }
        return prev[1];
    }

    // Darkens from START (fraction of the half diagonal, clear inside) to END (fully dark).
    private static void vignette(float[][] px, int w, int h, float start, float end) {
        float cx = w / 2f, cy = h / 2f, max = (float) Math.hypot(cx, cy);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = (float) Math.hypot(x + 0.5f - cx, y + 0.5f - cy) / max;
                float k = 1f - clamp((d - start) / Math.max(0.0001f, end - start));
                float[] p = px[y * w + x];
                for (int c = 0; c < 3; c++) {
                    p[c] *= k;
                }
            }
        }
    }

    private static void pixblend(float[][] px, String mode, float[] color, float amount) {
        for (float[] p : px) {
            for (int c = 0; c < 3; c++) {
                float a = clamp(p[c]), b = color[c], r;
                switch (mode) {
                    case "multiply":
                        r = a * b;
                        break;
                    case "screen":
                        r = 1f - (1f - a) * (1f - b);
                        break;
                    case "overlay":
                        r = a < 0.5f ? 2f * a * b : 1f - 2f * (1f - a) * (1f - b);
                        break;
                    default:
                        r = b;
                        break;
                }
                p[c] = a + (r - a) * amount;
            }
        }
    }
}
