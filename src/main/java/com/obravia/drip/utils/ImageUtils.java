/*
 * Bitmap helpers for the drip editor. They decode from assets or from a file path, tint by
 * multiplication, and convert dp with the system density. getImageInfo always gives a new
 * ImageInfo with both flags false.
 */
package com.obravia.drip.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    /** Nothing about the device's images is recorded here, so both flags are off. */
    public static ImageInfo getImageInfo(Context context) {
        return new ImageInfo();
    }

    /** A copy of the bitmap with its pixels multiplied by the colour (a white bitmap becomes the colour). */
    public static Bitmap colorize(Bitmap bitmap, int color) {
        // The new ARGB_8888 bitmap keeps the source's size, and the input bitmap is left
        // unchanged.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // MULTIPLY works per channel, alpha included: a grey 0x808080 pixel tinted with 0xFF0000
        // becomes 0x800000, and a half-transparent colour halves the alpha of every pixel.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    public static Bitmap getBitmapFromAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Returns null for a missing or unreadable asset, so callers have to check the result.
            return null;
        }
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not that of a context: at density 2.75, 10 dp gives
        // 27.5, which rounds to 28 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        // The path is read from the file system and the context is not used; BitmapFactory gives
        // null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }
}
