// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

/** Sketch edge detection: dark lines where the luminance changes, white elsewhere. */
public class d extends project.android.imageprocessing.filter.a {
    @Override
    protected Bitmap compute(Bitmap in) {
        int w = in.getWidth(), h = in.getHeight();
        int[] px = pixels(in);
        float[] edge = edges(px, w, h);
        for (int i = 0; i < px.length; i++) {
            float v = 255 * (1 - edge[i]);
            px[i] = rgb(px[i], v, v, v);
        }
        return bitmap(px, w, h);
    }
}
