// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.blend;

import android.graphics.Bitmap;

/** Soft light blend of the second input over the first. */
public class f extends project.android.imageprocessing.filter.f {
    public f() {
        super(2);
    }

    @Override
    protected Bitmap compute(Bitmap[] inputs) {
        return blendChannels(inputs, f::soft);
    }

    private static float soft(int base, int over) {
        float b = base / 255f, o = over / 255f;
        return 255f * b * (b + 2 * o * (1 - b));
    }
}
