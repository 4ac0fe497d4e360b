/*
 * An AppCompatImageView that, when a(Bitmap) is called, shows the bitmap scaled to fit inside the
 * view with its aspect ratio kept, and lets the view bounds follow that ratio.
 */
package com.obravia.sketchpencil.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomImageView extends AppCompatImageView implements project.android.imageprocessing.output.a.a_2 {
    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a(Bitmap bitmap) {
        setImageBitmap(bitmap);
        setAdjustViewBounds(true);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
