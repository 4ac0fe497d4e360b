// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.colour;

import android.graphics.Bitmap;

/** Pencil tone: the luminance, lifted towards white by the intensity (0..1). */
public class b extends project.android.imageprocessing.filter.a {
    private float intensity;

    public b(float intensity) {
        this.intensity = intensity;
    }

    public void a(float intensity) {
        this.intensity = intensity;
    }

    @Override
    protected Bitmap compute(Bitmap in) {
        final float i = intensity;
        return map(in, c -> {
            float l = lum(c) + (255 - lum(c)) * i;
            return rgb(c, l, l, l);
        });
    }
}
