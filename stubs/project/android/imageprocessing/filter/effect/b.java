// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

/** KuwaharaFilter: each pixel takes the mean of the least varied of its four corner squares. */
public class b extends project.android.imageprocessing.filter.a {
    private final int radius;

    public b(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap compute(Bitmap in) {
        int w = in.getWidth(), h = in.getHeight(), r = radius;
        int[] px = pixels(in), out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float best = Float.MAX_VALUE;
                float[] mean = new float[3];
                for (int q = 0; q < 4; q++) {
                    int sx = (q & 1) == 0 ? -r : 0, sy = (q & 2) == 0 ? -r : 0;
                    float[] sum = new float[3];
                    float sq = 0;
                    int n = 0;
                    for (int j = sy; j <= sy + r; j++) {
                        for (int i = sx; i <= sx + r; i++) {
                            int c = at(px, w, h, x + i, y + j);
                            sum[0] += (c >> 16) & 0xFF;
                            sum[1] += (c >> 8) & 0xFF;
                            sum[2] += c & 0xFF;
                            sq += lum(c) * (float) lum(c);
                            n++;
                        }
                    }
                    float l = (0.2125f * sum[0] + 0.7154f * sum[1] + 0.0721f * sum[2]) / n;
                    float variance = sq / n - l * l;
                    if (variance < best) {
                        best = variance;
                        mean = new float[] {sum[0] / n, sum[1] / n, sum[2] / n};
                    }
                }
                out[y * w + x] = rgb(px[y * w + x], mean[0], mean[1], mean[2]);
            }
        }
        return bitmap(out, w, h);
    }
}
