// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.processing;

import android.graphics.Bitmap;

/**
 * BilateralBlurFilter: averages the square of the given radius, each neighbour weighted down by
 * how far its colour is from the centre's, more so with a larger distance normalisation.
 */
public class d extends project.android.imageprocessing.filter.a {
    private final int radius;
    private float normalization;

    public d(int radius, float normalization) {
        this.radius = radius;
        this.normalization = normalization;
    }

    public void a(float normalization) {
        this.normalization = normalization;
    }

    @Override
    protected Bitmap compute(Bitmap in) {
        int w = in.getWidth(), h = in.getHeight();
        int[] px = pixels(in), out = new int[px.length];
        float k = normalization / 255f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                float r = 0, g = 0, b = 0, sum = 0;
                for (int j = -radius; j <= radius; j++) {
                    for (int i = -radius; i <= radius; i++) {
                        int n = at(px, w, h, x + i, y + j);
                        float diff = Math.abs(lum(n) - lum(c)) * k;
                        float weight = 1f / (1f + diff * diff);
                        r += ((n >> 16) & 0xFF) * weight;
                        g += ((n >> 8) & 0xFF) * weight;
                        b += (n & 0xFF) * weight;
                        sum += weight;
                    }
                }
                out[y * w + x] = rgb(c, r / sum, g / sum, b / sum);
            }
        }
        return bitmap(out, w, h);
    }
}
