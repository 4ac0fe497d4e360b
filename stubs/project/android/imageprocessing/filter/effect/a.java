// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

/** VignetteFilter: darkens towards the corners, more with a larger strength. */
public class a extends project.android.imageprocessing.filter.a {
    private final float strength;

    public a(float strength) {
        this.strength = strength;
    }

    @Override
    protected Bitmap compute(Bitmap in) {
        int w = in.getWidth(), h = in.getHeight();
        int[] px = pixels(in);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = (x + 0.5f) / w - 0.5f, dy = (y + 0.5f) / h - 0.5f;
                float k = Math.max(0f, 1f - (dx * dx + dy * dy) * strength);
                int c = px[y * w + x];
                px[y * w + x] = rgb(c, ((c >> 16) & 0xFF) * k, ((c >> 8) & 0xFF) * k, (c & 0xFF) * k);
            }
        }
        return bitmap(px, w, h);
    }
}
