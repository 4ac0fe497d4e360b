/*
 * Builds a copy of a bitmap that stays in colour for one hue and is grey elsewhere, and shows it
 * in a stretched preview that is recomputed on each touch. show must supply the source before the
 * view is created. The current result lives in a field, and Save passes that field on.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libappglobal.utils.ResultPreview;

/**
 * Colour splash: keeps the colour whose hue is within 30 degrees of the tapped point (the centre
 * until a tap) and turns the rest grey. Save hands the result to the host activity when it is a
 * ColorSplashListener.
 */
public class ColorSplashDialog extends DialogFragment {

    public interface ColorSplashListener {
        void onResult(Bitmap bitmap);
    }

    /**
     * Set only through show and not saved in the arguments, so a dialog rebuilt by the system has
     * no source and dismisses itself.
     */
    public Bitmap source;
    public Bitmap result;
    public ImageView preview;

    public static ColorSplashDialog show(FragmentActivity activity, Bitmap bitmap) {
        ColorSplashDialog dialog = new ColorSplashDialog();
        dialog.source = bitmap;
        DialogFragmentUtils.showFragmentSafely(activity.getSupportFragmentManager(), dialog, "ColorSplashDialog");
        return dialog;
    }

    public Bitmap splash(int keep) {
        float[] hsv = new float[3];
        Color.colorToHSV(keep, hsv);
        float hue = hsv[0];
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            Color.colorToHSV(px[i], hsv);
            // Hue distance wraps around the circle: hues 350 and 10 give a diff of 340, so the
            // test uses 360 - 340 = 20 and keeps the pixel.
            float diff = Math.abs(hsv[0] - hue);
            // Pixels with saturation of 0.2 or lower turn grey even when their hue matches.
            if (Math.min(diff, 360 - diff) <= 30 && hsv[1] > 0.2f) continue;
            // Luma uses the 0.299/0.587/0.114 weights; alpha is kept, and R, G and B are all set
            // to l.
            int l = (int) (0.299 * Color.red(px[i]) + 0.587 * Color.green(px[i]) + 0.114 * Color.blue(px[i]));
            px[i] = (px[i] & 0xff000000) | (l << 16) | (l << 8) | l;
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (source == null) {
            dismissAllowingStateLoss();
            return null;
        }
        result = splash(source.getPixel(source.getWidth() / 2, source.getHeight() / 2));
        preview = new ImageView(getContext());
        preview.setScaleType(ImageView.ScaleType.FIT_XY);
        preview.setImageBitmap(result);
        preview.setOnTouchListener((v, event) -> {
            // A view that is not laid out yet would divide by zero, so the touch is ignored.
            if (v.getWidth() == 0 || v.getHeight() == 0) return false;
            // FIT_XY stretches the image, so each axis scales on its own. A 540 px wide view over
            // a 1080 px bitmap maps x = 100 to 200, and the clamp pins touches outside the view to
            // the edge pixel.
            int x = (int) Math.min(source.getWidth() - 1, Math.max(0, event.getX() * source.getWidth() / v.getWidth()));
            int y = (int) Math.min(source.getHeight() - 1, Math.max(0, event.getY() * source.getHeight() / v.getHeight()));
            // Every touch event, moves included, recomputes the whole image on the main thread.
            result = splash(source.getPixel(x, y));
            preview.setImageBitmap(result);
            return true;
        });
        return ResultPreview.create(preview, "Save", v -> {
            // If the activity is not a ColorSplashListener, the result is dropped, but the dialog
            // still closes.
            if (getActivity() instanceof ColorSplashListener) ((ColorSplashListener) getActivity()).onResult(result);
            dismissAllowingStateLoss();
        });
    }
}
