/*
 * Compound layout that shows the source image behind a splash view carrying a sticker built from
 * the mask at two opacities, and rebuilds the sticker's second bitmap when the opacity changes.
 * Every constructor runs initView to inflate the layout and find both children. setDataForView
 * must run before setAlphaForImageMask, because it sets maskBitmap and creates the sticker that
 * method updates.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.doubleModel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashView;
import com.obravia.photoeditor.collage.editor.sticker.BitmapSticker;

public class DoubleView extends RelativeLayout {



    public DoubleView(Context context) {
        super(context);
        initView();
    }

    public DoubleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DoubleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ImageView backgroundView;
    public SplashView splashView;
    public BitmapSticker sticker;
    public Bitmap sourceBitmap, maskBitmap;


    @SuppressLint("WrongConstant")
    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.layout_double_view, this, true);
        backgroundView = findViewById(IdRes.img_background_double);
        splashView = findViewById(IdRes.splash_view);
        splashView.refreshDrawableState();
        splashView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Swaps only the sticker's second bitmap for a freshly faded copy of the mask; the first
     * bitmap keeps the alpha of 250 it was given in setDataForView.
     */
    public void setAlphaForImageMask(int seekBarProgress) {
        sticker.setSecondBitmap(createAlphaBitmap(seekBarProgress));
        splashView.invalidate();
    }

    /**
     * Draws the mask onto an empty ARGB_8888 bitmap of the same size through a paint whose alpha
     * is the progress value, in 0 to 255; a progress of 128 yields the mask at about half opacity.
     * A new bitmap is allocated on every call.
     */
    public final Bitmap createAlphaBitmap(int seekBarProgress) {
        Bitmap transparentBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(transparentBitmap);
        Paint paint = new Paint();
        paint.setAlpha(seekBarProgress);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        return transparentBitmap;
    }

    public void setDataForView(Bitmap sourceImage, Bitmap maskImage, int screenWidth, int newHeight) {
        sourceBitmap = sourceImage;
        maskBitmap = maskImage;
        backgroundView.setImageBitmap(sourceImage);
        Bitmap splashImg = BitmapFactory.decodeResource(getResources(), DrawableRes.img_bacgkround_double);
        // Stretches the bundled artwork to the fitted size without filtering, so it matches the
        // size the dialog passed in.
        Bitmap newSplashImg = Bitmap.createScaledBitmap(splashImg, screenWidth, newHeight, false);
        splashView.setImageBitmap(newSplashImg);
        // Each call creates a new sticker and adds it to the splash view.
        sticker = new BitmapSticker(createAlphaBitmap(250), createAlphaBitmap(150));
        splashView.addSticker(sticker);
    }

    /**
     * Same as the other overload, except that the caller supplies the artwork to scale instead of
     * the bundled drawable.
     */
    public void setDataForView(Bitmap bitmap, Bitmap sourceImage, Bitmap maskImage, int screenWidth, int newHeight) {
        sourceBitmap = sourceImage;
        maskBitmap = maskImage;
        backgroundView.setImageBitmap(sourceImage);
        Bitmap newSplashImg = Bitmap.createScaledBitmap(bitmap, screenWidth, newHeight, false);
        splashView.setImageBitmap(newSplashImg);
        sticker = new BitmapSticker(createAlphaBitmap(250), createAlphaBitmap(150));
        splashView.addSticker(sticker);
    }
}
