// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.colour;

import android.graphics.Bitmap;

/** GreyScaleFilter: each pixel becomes its luminance. */
public class a extends project.android.imageprocessing.filter.a {
    @Override
    protected Bitmap compute(Bitmap in) {
        return map(in, c -> {
            int l = lum(c);
            return rgb(c, l, l, l);
        });
    }
}
