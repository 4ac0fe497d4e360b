/*
 * Colour-split glitch shown in a dialog. onCreateView computes the effect once from the source
 * bitmap, shows it in a preview built by ResultPreview, and Save passes that bitmap to the
 * listener set through either setter. Re-creation through the no-argument constructor leaves
 * source null, and the dialog closes itself.
 */
package com.obravia.glitchimage.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.obravia.libappglobal.utils.ResultPreview;

/**
 * Picture effect (glitch): splits the colour channels, red shifted left and blue shifted right by
 * 1/40 of the width, and hands the result back on Save.
 */
public class PictureEffectActivity extends DialogFragment {

    public interface EffectListener {
        void onResult(Bitmap bitmap);
    }

    /** The same listener under the name the editor's feature start uses. */
    public interface GlitchCallback extends EffectListener {
    }

    public Bitmap source;
    public EffectListener listener;

    public PictureEffectActivity() {
    }

    /**
     * Only the bitmap is kept; the context and the activity are not stored.
     */
    public PictureEffectActivity(Context context, Activity activity, Bitmap bitmap) {
        source = bitmap;
    }

    public void setListener(EffectListener listener) {
        this.listener = listener;
    }

    public void setGlitchCallback(GlitchCallback callback) {
        this.listener = callback;
    }

    public Bitmap glitch() {
        // For a 400 px wide image the shift is 10 px; images under 40 px wide still shift by 1.
        int w = source.getWidth(), h = source.getHeight(), shift = Math.max(1, w / 40);
        int[] in = new int[w * h], out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Red is read from the pixel shift to the right, which moves the red image left,
                // and blue from the pixel shift to the left; the indexes are clamped so edge
                // columns repeat the edge pixel.
                int red = in[y * w + Math.min(w - 1, x + shift)], blue = in[y * w + Math.max(0, x - shift)];
                // Alpha and green come from the pixel itself: with 0xFF102030 as its own pixel,
                // red 0xFFAA0000 and blue 0xFF0000BB, the result is 0xFFAA20BB.
                out[y * w + x] = (in[y * w + x] & 0xff00ff00) | (red & 0x00ff0000) | (blue & 0xff);
            }
        }
        // A new bitmap, so the source is never changed.
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (source == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // Computed on the UI thread each time the view is created, and the same bitmap is handed
        // to the listener.
        Bitmap result = glitch();
        ImageView preview = new ImageView(getContext());
        preview.setImageBitmap(result);
        return ResultPreview.create(preview, "Save", v -> {
            if (listener != null) listener.onResult(result);
            dismissAllowingStateLoss();
        });
    }
}
