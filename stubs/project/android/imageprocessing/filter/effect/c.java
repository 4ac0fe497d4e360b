// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

/** PosterizeFilter: each channel rounded to the given number of levels. */
public class c extends project.android.imageprocessing.filter.a {
    private final int levels;

    public c(int levels) {
        this.levels = levels;
    }

    @Override
    protected Bitmap compute(Bitmap in) {
        final float n = Math.max(1, levels);
        return map(in, c -> rgb(c, Math.round(((c >> 16) & 0xFF) / 255f * n) / n * 255,
                Math.round(((c >> 8) & 0xFF) / 255f * n) / n * 255, Math.round((c & 0xFF) / 255f * n) / n * 255));
    }
}
