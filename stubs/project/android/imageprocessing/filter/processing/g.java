// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.processing;

import android.graphics.Bitmap;

/** Blur: a box blur of the given radius, run the given number of passes. */
public class g extends project.android.imageprocessing.filter.a {
    private final int passes;
    private float radius;

    public g(int passes, float radius) {
        this.passes = passes;
        this.radius = radius;
    }

    public void a(float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap compute(Bitmap in) {
        int w = in.getWidth(), h = in.getHeight(), r = Math.round(radius);
        int[] px = pixels(in);
        for (int p = 0; p < passes && r > 0; p++) {
            int[] out = new int[px.length];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int sr = 0, sg = 0, sb = 0, n = 0;
                    for (int j = -r; j <= r; j++) {
                        for (int i = -r; i <= r; i++) {
                            int c = at(px, w, h, x + i, y + j);
                            sr += (c >> 16) & 0xFF;
                            sg += (c >> 8) & 0xFF;
                            sb += c & 0xFF;
                            n++;
                        }
                    }
                    out[y * w + x] = rgb(px[y * w + x], sr / (float) n, sg / (float) n, sb / (float) n);
                }
            }
            px = out;
        }
        return bitmap(px, w, h);
    }
}
