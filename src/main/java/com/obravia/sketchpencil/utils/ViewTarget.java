/*
 * An ImageView that implements the same bitmap callback interface as CustomImageView, but its
 * a(Bitmap) ignores every bitmap passed in.
 */
package com.obravia.sketchpencil.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class ViewTarget extends ImageView implements project.android.imageprocessing.output.a.a_2 {
    public ViewTarget(Context context) {
        super(context);
    }

    @Override
    public void a(Bitmap bitmap) {
    }
}
