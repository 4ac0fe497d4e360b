// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.colour;

import android.graphics.Bitmap;

/** SaturationFilter: 0 gives grey, 1 the input, more than 1 stronger colour. */
public class g extends project.android.imageprocessing.filter.a {
    private float saturation;

    public g(float saturation) {
        this.saturation = saturation;
    }

    public void a(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected Bitmap compute(Bitmap in) {
        final float s = saturation;
        return map(in, c -> {
            int l = lum(c);
            return rgb(c, l + (((c >> 16) & 0xFF) - l) * s, l + (((c >> 8) & 0xFF) - l) * s, l + ((c & 0xFF) - l) * s);
        });
    }
}
