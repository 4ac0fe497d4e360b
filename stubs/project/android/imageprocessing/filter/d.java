// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ToneCurveFilter loaded from a Photoshop curves (.acv) stream: the composite curve, then the red,
 * green and blue curves, each through its points joined by straight lines.
 */
public class d extends a {
    private final int[][] curves = {identity(), identity(), identity(), identity()};

    public void a(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        in.readShort();
        int count = Math.min(4, in.readShort());
        for (int c = 0; c < count; c++) {
            int n = in.readShort();
            int[] xs = new int[n], ys = new int[n];
            for (int i = 0; i < n; i++) {
                ys[i] = in.readShort();
                xs[i] = in.readShort();
            }
            curves[c] = curve(xs, ys);
        }
        in.close();
    }

    static int[] identity() {
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) lut[i] = i;
        return lut;
    }

    /** A 256-entry table through the points (x ascending), flat beyond the ends. */
    public static int[] curve(int[] xs, int[] ys) {
        int[] lut = new int[256];
        for (int v = 0; v < 256; v++) {
            int k = 0;
            while (k < xs.length - 1 && xs[k + 1] < v) k++;
            if (v <= xs[0]) lut[v] = ys[0];
            else if (k >= xs.length - 1) lut[v] = ys[xs.length - 1];
            else lut[v] = ys[k] + (ys[k + 1] - ys[k]) * (v - xs[k]) / Math.max(1, xs[k + 1] - xs[k]);
            lut[v] = Math.max(0, Math.min(255, lut[v]));
        }
        return lut;
    }

    @Override
    protected Bitmap compute(Bitmap in) {
        int[] all = curves[0], r = curves[1], g = curves[2], b = curves[3];
        return map(in, c -> (c & 0xFF000000) | (r[all[(c >> 16) & 0xFF]] << 16)
                | (g[all[(c >> 8) & 0xFF]] << 8) | b[all[c & 0xFF]]);
    }
}
