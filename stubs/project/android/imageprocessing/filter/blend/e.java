// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.blend;

import android.graphics.Bitmap;

/** Luminosity blend: the first input's colour at the second's luminance. */
public class e extends project.android.imageprocessing.filter.f {
    public e() {
        super(2);
    }

    @Override
    protected Bitmap compute(Bitmap[] inputs) {
        return blend(inputs, (b, o) -> {
            int d = lum(o) - lum(b);
            return rgb(b, ((b >> 16) & 0xFF) + d, ((b >> 8) & 0xFF) + d, (b & 0xFF) + d);
        });
    }
}
