// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.blend;

import android.graphics.Bitmap;

/** Colour blend: the second input's hue and saturation at the first's luminance. */
public class a extends project.android.imageprocessing.filter.f {
    public a() {
        super(2);
    }

    @Override
    protected Bitmap compute(Bitmap[] inputs) {
        return blend(inputs, (b, o) -> {
            int d = lum(b) - lum(o);
            return rgb(b, ((o >> 16) & 0xFF) + d, ((o >> 8) & 0xFF) + d, (o & 0xFF) + d);
        });
    }
}
