/*
 * A dialog that builds an auto-levelled copy of its source bitmap when its view is created, shows
 * it above a Save button, and on Save passes it to the hosting activity. The work takes two passes
 * over one pixel array: the first finds each colour channel's lowest and highest value, the second
 * maps each channel onto 0..255. Only the two-argument constructor sets source; an instance the
 * system recreates through the empty constructor has none and closes itself.
 */
package com.obravia.libenhancer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.obravia.libappglobal.utils.ResultPreview;
import com.obravia.photoeditor.collage.editor.fotoprocess.ColorSplashDialog.ColorSplashListener;

/**
 * Enhancer: stretches each colour channel of the photo to the full 0..255 range (auto levels),
 * which brightens and lifts the contrast of a dull photo, and shows the result. Save hands it to the
 * host activity when it is a ColorSplashListener.
 */
public class EnhancePhotoDialog extends DialogFragment {
    /**
     * Set only by the two-argument constructor, whose Context argument is not kept.
     */
    public Bitmap source;
    /**
     * Built in onCreateView and handed out on Save; null until the view is created.
     */
    public Bitmap result;

    public EnhancePhotoDialog() {
    }

    public EnhancePhotoDialog(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (source == null) {
            dismissAllowingStateLoss();
            return null;
        }
        int w = source.getWidth(), h = source.getHeight();
        // One int per pixel in ARGB order, row by row, with a stride of w.
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        // min starts at the top of the range and max at the bottom, so the first pixel sets both.
        int[] min = {255, 255, 255}, max = {0, 0, 0};
        for (int p : px) {
            for (int c = 0; c < 3; c++) {
                // c = 0, 1, 2 shifts by 16, 8 and 0, picking red, green and blue; alpha is not
                // scanned.
                int v = (p >> (16 - 8 * c)) & 255;
                min[c] = Math.min(min[c], v);
                max[c] = Math.max(max[c], v);
            }
        }
        for (int i = 0; i < px.length; i++) {
            // Alpha is copied unchanged; only the colour channels are stretched.
            int out = px[i] & 0xff000000;
            for (int c = 0; c < 3; c++) {
                int v = (px[i] >> (16 - 8 * c)) & 255;
                // Example: red spans 40..200 and a pixel has red 120, so (120 - 40) * 255 / 160
                // gives 127 after integer division, while 40 maps to 0 and 200 to 255. A channel
                // with a single value throughout (max equals min) stays unchanged, which also
                // avoids dividing by zero.
                if (max[c] > min[c]) v = (v - min[c]) * 255 / (max[c] - min[c]);
                out |= v << (16 - 8 * c);
            }
            px[i] = out;
        }
        // A new ARGB_8888 bitmap; source itself is left untouched.
        result = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);

        ImageView preview = new ImageView(getContext());
        preview.setImageBitmap(result);
        return ResultPreview.create(preview, "Save", v -> {
            // When the activity is not a ColorSplashListener the result is dropped, but the dialog
            // still closes.
            if (getActivity() instanceof ColorSplashListener) ((ColorSplashListener) getActivity()).onResult(result);
            dismissAllowingStateLoss();
        });
    }
}
