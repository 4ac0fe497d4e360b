// Stand-in for ClosePixelate's Pixelate (io.uuddlrlrba.closepixelate, not served): draws each
// layer in turn on a new transparent bitmap; every grid cell of a layer gets one shape, centred in
// the cell, filled with the source colour at the cell's centre.
package io.uuddlrlrba.closepixelate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Pixelate {
    public static Bitmap fromBitmap(Bitmap source, PixelateLayer[] layers) {
        int w = source.getWidth(), h = source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        for (PixelateLayer layer : layers) {
            float pitch = Math.max(1f, layer.resolution), half = layer.size / 2f;
            float start = layer.offset % pitch - pitch;
            for (float top = start; top < h; top += pitch) {
                for (float left = start; left < w; left += pitch) {
                    float cx = left + pitch / 2f, cy = top + pitch / 2f;
                    int sx = Math.min(w - 1, Math.max(0, (int) cx)), sy = Math.min(h - 1, Math.max(0, (int) cy));
                    paint.setColor(source.getPixel(sx, sy));
                    paint.setAlpha(Math.round(paint.getAlpha() * layer.alpha));
                    switch (layer.shape) {
                        case Circle:
                            canvas.drawCircle(cx, cy, half, paint);
                            break;
                        case Diamond:
                            Path path = new Path();
                            path.moveTo(cx, cy - half);
                            path.lineTo(cx + half, cy);
                            path.lineTo(cx, cy + half);
                            path.lineTo(cx - half, cy);
                            path.close();
                            canvas.drawPath(path, paint);
                            break;
                        default:
                            canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint);
                            break;
                    }
                }
            }
        }
        return result;
    }
}
