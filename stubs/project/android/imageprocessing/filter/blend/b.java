// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.blend;

import android.graphics.Bitmap;

/** Multiply blend. */
public class b extends project.android.imageprocessing.filter.f {
    public b() {
        super(2);
    }

    @Override
    protected Bitmap compute(Bitmap[] inputs) {
        return blend(inputs, (b, o) -> {
            int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
            int or = (o >> 16) & 0xFF, og = (o >> 8) & 0xFF, ob = o & 0xFF;
            return rgb(b, br * or / 255f, bg * og / 255f, bb * ob / 255f);
        });
    }
}
