// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.blend;

import android.graphics.Bitmap;

/** Darken blend: the darker of the two, channel by channel. */
public class d extends project.android.imageprocessing.filter.f {
    public d() {
        super(2);
    }

    @Override
    protected Bitmap compute(Bitmap[] inputs) {
        return blendChannels(inputs, Math::min);
    }
}
