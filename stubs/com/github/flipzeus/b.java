// Stand-in for FlipZeus' image flipper (com.github.flipzeus ImageFlipper, not served here), written from its callers.
package com.github.flipzeus;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Mirrors the bitmap an ImageView shows and sets the mirrored bitmap back on the view.
 */
public class b {
    public static void a(ImageView view, a direction) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        Matrix matrix = new Matrix();
        if (direction == a.HORIZONTAL) {
            matrix.preScale(-1f, 1f);
        } else {
            matrix.preScale(1f, -1f);
        }
        view.setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    }
}
