// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.colour;

import android.graphics.Bitmap;

/** RGB tint: each channel times its factor, mixed with the input by the opacity. */
public class f extends project.android.imageprocessing.filter.a {
    private final float[] factors;
    private final float opacity;

    public f(float[] factors, float opacity) {
        this.factors = factors.clone();
        this.opacity = opacity;
    }

    public void a(float r, float g, float b) {
        factors[0] = r;
        factors[1] = g;
        factors[2] = b;
    }

    @Override
    protected Bitmap compute(Bitmap in) {
        final float r = 1 + (factors[0] - 1) * opacity, g = 1 + (factors[1] - 1) * opacity,
                b = 1 + (factors[2] - 1) * opacity;
        return map(in, c -> rgb(c, ((c >> 16) & 0xFF) * r, ((c >> 8) & 0xFF) * g, (c & 0xFF) * b));
    }
}
