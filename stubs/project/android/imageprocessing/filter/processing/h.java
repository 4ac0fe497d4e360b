// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.processing;

import android.graphics.Bitmap;

/** Sharpen: each pixel pushed away from its 3x3 mean by the amount times 1000. */
public class h extends project.android.imageprocessing.filter.a {
    private float amount;

    public h(float amount) {
        this.amount = amount;
    }

    public void a(float amount) {
        this.amount = amount;
    }

    @Override
    protected Bitmap compute(Bitmap in) {
        int w = in.getWidth(), hh = in.getHeight();
        int[] px = pixels(in), out = new int[px.length];
        float k = amount * 1000f;
        for (int y = 0; y < hh; y++) {
            for (int x = 0; x < w; x++) {
                float[] mean = new float[3];
                for (int j = -1; j <= 1; j++) {
                    for (int i = -1; i <= 1; i++) {
                        int c = at(px, w, hh, x + i, y + j);
                        mean[0] += ((c >> 16) & 0xFF) / 9f;
                        mean[1] += ((c >> 8) & 0xFF) / 9f;
                        mean[2] += (c & 0xFF) / 9f;
                    }
                }
                int c = px[y * w + x];
                int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                out[y * w + x] = rgb(c, r + (r - mean[0]) * k, g + (g - mean[1]) * k, b + (b - mean[2]) * k);
            }
        }
        return bitmap(out, w, hh);
    }
}
