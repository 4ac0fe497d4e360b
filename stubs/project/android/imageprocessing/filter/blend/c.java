// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.blend;

import android.graphics.Bitmap;

/** Overlay blend: the second input over the first, by the first's tone. */
public class c extends project.android.imageprocessing.filter.f {
    public c() {
        super(2);
    }

    @Override
    protected Bitmap compute(Bitmap[] inputs) {
        return blendChannels(inputs, c::overlay);
    }

    private static float overlay(int base, int over) {
        return base < 128 ? 2f * base * over / 255f : 255f - 2f * (255 - base) * (255 - over) / 255f;
    }
}
