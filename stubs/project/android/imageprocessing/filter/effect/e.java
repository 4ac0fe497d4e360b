// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

/**
 * ToonFilter: colours rounded to the quantisation levels, darkened by the strength (0..1) where the
 * edge magnitude passes the threshold (0..1).
 */
public class e extends project.android.imageprocessing.filter.a {
    private final float threshold, strength;
    private float levels;

    public e(float threshold, float strength, float levels) {
        this.threshold = threshold;
        this.strength = strength;
        this.levels = levels;
    }

    public void a(float levels) {
        this.levels = levels;
    }

    @Override
    protected Bitmap compute(Bitmap in) {
        int w = in.getWidth(), h = in.getHeight();
        int[] px = pixels(in);
        float[] edge = edges(px, w, h);
        float n = Math.max(1f, levels);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float k = edge[i] > threshold ? 1 - strength : 1;
            px[i] = rgb(c, Math.round(((c >> 16) & 0xFF) / 255f * n) / n * 255 * k,
                    Math.round(((c >> 8) & 0xFF) / 255f * n) / n * 255 * k, Math.round((c & 0xFF) / 255f * n) / n * 255 * k);
        }
        return bitmap(px, w, h);
    }
}
