// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter.colour;

import android.graphics.Bitmap;
import android.graphics.Point;

/** ToneCurveFilter: composite, red, green and blue curves through their control points. */
public class i extends project.android.imageprocessing.filter.a {
    private final int[] all, red, green, blue;

    public i(Point[] rgb, Point[] r, Point[] g, Point[] b) {
        all = table(rgb);
        red = table(r);
        green = table(g);
        blue = table(b);
    }

    private static int[] table(Point[] points) {
        int[] xs = new int[points.length], ys = new int[points.length];
        for (int k = 0; k < points.length; k++) {
            xs[k] = points[k].x;
            ys[k] = points[k].y;
        }
        return project.android.imageprocessing.filter.d.curve(xs, ys);
    }

    @Override
    protected Bitmap compute(Bitmap in) {
        return map(in, c -> (c & 0xFF000000) | (red[all[(c >> 16) & 0xFF]] << 16)
                | (green[all[(c >> 8) & 0xFF]] << 8) | blue[all[c & 0xFF]]);
    }
}
