// Stand-in for the "gos" GPUImage fork's outline filter (class g), computed on the CPU: a Sobel
// edge filter on luminance whose output grey is the edge strength times strength / 20, so strong
// outlines come out pure white and flat areas black.
package gos.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class g {
    private float strength = 20f;

    /** Sets the edge strength (20 by default). */
    public void a(float strength) {
        this.strength = strength;
    }

    Bitmap apply(Bitmap in) {
        int w = in.getWidth(), h = in.getHeight();
        int[] px = new int[w * h];
        in.getPixels(px, 0, w, 0, 0, w, h);
        float[] lum = new float[w * h];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            lum[i] = 0.299f * ((c >> 16) & 0xFF) + 0.587f * ((c >> 8) & 0xFF) + 0.114f * (c & 0xFF);
        }
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float gx = l(lum, w, h, x + 1, y - 1) + 2 * l(lum, w, h, x + 1, y) + l(lum, w, h, x + 1, y + 1)
                        - l(lum, w, h, x - 1, y - 1) - 2 * l(lum, w, h, x - 1, y) - l(lum, w, h, x - 1, y + 1);
                float gy = l(lum, w, h, x - 1, y + 1) + 2 * l(lum, w, h, x, y + 1) + l(lum, w, h, x + 1, y + 1)
                        - l(lum, w, h, x - 1, y - 1) - 2 * l(lum, w, h, x, y - 1) - l(lum, w, h, x + 1, y - 1);
                int v = (int) Math.min(255f, (float) Math.sqrt(gx * gx + gy * gy) * strength / 20f);
                out[y * w + x] = 0xFF000000 | (v << 16) | (v << 8) | v;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static float l(float[] lum, int w, int h, int x, int y) {
        return lum[Math.min(h - 1, Math.max(0, y)) * w + Math.min(w - 1, Math.max(0, x))];
    }
}
