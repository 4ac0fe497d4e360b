// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.colour;

import android.graphics.Bitmap;

/** ExposureFilter: each channel times 2 to the power of the exposure. */
public class e extends project.android.imageprocessing.filter.a {
    private final float exposure;

    public e(float exposure) {
        this.exposure = exposure;
    }

    @Override
    protected Bitmap compute(Bitmap in) {
        final float k = (float) Math.pow(2, exposure);
        return map(in, c -> rgb(c, ((c >> 16) & 0xFF) * k, ((c >> 8) & 0xFF) * k, (c & 0xFF) * k));
    }
}
