/*
 * Shows a photo in a preview dialog, starts a smoothing pass on it in the background at once, and
 * puts the smoothed version into the preview when that pass finishes. show fills the public fields
 * before the fragment is added, and onCreateView expects source to be set by then. A ProcessTask
 * built with save set sends its bitmap to listener and closes the dialog instead of updating the
 * preview.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.beauty;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalrezo.richads.networking.ads.AdManager;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libappglobal.utils.ResultPreview;

/**
 * Beauty tool: smooths the photo (a 5x5 box blur) and hands
 * the result back. Save shows an ad first; BeautyAdListener starts the processing once it closes.
 */
public class BeautyDialog extends DialogFragment {

    public interface BeautyListener {
        void onResult(Bitmap bitmap);
    }

    public Bitmap source;
    public BeautyListener listener;
    public ImageView preview;

    public static BeautyDialog show(FragmentActivity activity, Bitmap bitmap, BeautyListener listener) {
        BeautyDialog dialog = new BeautyDialog();
        dialog.source = bitmap;
        dialog.listener = listener;
        DialogFragmentUtils.showFragmentSafely(activity.getSupportFragmentManager(), dialog, "BeautyDialog");
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only show sets these fields, so an instance made any other way, such as one the
        // framework rebuilds, has no source and closes itself without a view.
        if (source == null) {
            dismissAllowingStateLoss();
            return null;
        }
        preview = new ImageView(getContext());
        preview.setImageBitmap(source);
        View root = ResultPreview.create(preview, "Save", v -> AdManager.showAdAndClose(getActivity(), new BeautyAdListener(this)));
        // The preview shows the unchanged source until this preview-only pass (save false)
        // replaces it in onPostExecute.
        new ProcessTask(false).execute();
        return root;
    }

    /** Smooths the source; with save set the result goes to the listener and the dialog closes. */
    public class ProcessTask extends AsyncTask<Void, Void, Bitmap> {
        public final boolean save;

        public ProcessTask(boolean save) {
            this.save = save;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            int w = source.getWidth(), h = source.getHeight();
            int[] in = new int[w * h], out = new int[w * h];
            source.getPixels(in, 0, w, 0, 0, w, h);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int r = 0, g = 0, b = 0, n = 0;
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            // Neighbours outside the bitmap are clamped to the nearest edge, so
                            // every window holds 25 samples and n is always 25; at the corner (0,
                            // 0) the edge row and the edge column each count three times out of
                            // five.
                            int xx = Math.min(w - 1, Math.max(0, x + dx)), yy = Math.min(h - 1, Math.max(0, y + dy));
                            int p = in[yy * w + xx];
                            r += (p >> 16) & 255;
                            g += (p >> 8) & 255;
                            b += p & 255;
                            n++;
                        }
                    }
                    // Alpha is copied from the centre pixel, not averaged; division binds tighter
                    // than the shift, so each channel is averaged first and stays within 0..255.
                    out[y * w + x] = (in[y * w + x] & 0xff000000) | (r / n << 16) | (g / n << 8) | (b / n);
                }
            }
            return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (save) {
                if (listener != null) listener.onResult(bitmap);
                dismissAllowingStateLoss();
            } else if (preview != null) {
                preview.setImageBitmap(bitmap);
            }
        }
    }
}
