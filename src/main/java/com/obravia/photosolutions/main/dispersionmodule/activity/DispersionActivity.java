/*
 * Compares every pixel with the top-left pixel, taken as the background colour. It reads only the
 * input array and writes moves into a copy, so a moved pixel never moves again. The result is
 * built in onCreateView and handed to the listener only when Save is tapped.
 */
package com.obravia.photosolutions.main.dispersionmodule.activity;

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

import java.util.Random;

/**
 * Dispersion tool: the person is what differs from the photo's corner colour; half of the pixels
 * along the person's edge fly off in random directions, leaving the background behind them.
 */
public class DispersionActivity extends DialogFragment {
    public static final int EDGE = 6;

    public interface DispersionListener {
        void onResult(Bitmap bitmap);
    }

    public Bitmap source;
    public DispersionListener listener;

    public DispersionActivity() {
    }

    public DispersionActivity(Context context, Activity activity, Bitmap bitmap) {
        source = bitmap;
    }

    public void setListener(DispersionListener listener) {
        this.listener = listener;
    }

    public Bitmap disperse() {
        int w = source.getWidth(), h = source.getHeight();
        int[] in = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = in.clone();
        int bg = in[0];
        Random random = new Random();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (!person(in[y * w + x], bg)) continue;
                boolean edge = false;
                for (int d = -1; d <= 1 && !edge; d += 2) {
                    // Looks EDGE pixels to the left and right and up and down, clamped to the
                    // image; a person pixel is on the edge if any of these is background.
                    int xx = Math.min(w - 1, Math.max(0, x + d * EDGE)), yy = Math.min(h - 1, Math.max(0, y + d * EDGE));
                    edge = !person(in[y * w + xx], bg) || !person(in[yy * w + x], bg);
                }
                // Half of the edge pixels, chosen at random, stay where they are.
                if (!edge || random.nextBoolean()) continue;
                out[y * w + x] = bg;
                // Offsets run from -18 to 18 on each axis (nextInt(37) minus 18). Targets outside
                // the image are dropped, so that pixel simply disappears.
                int tx = x + random.nextInt(6 * EDGE + 1) - 3 * EDGE, ty = y + random.nextInt(6 * EDGE + 1) - 3 * EDGE;
                if (tx >= 0 && ty >= 0 && tx < w && ty < h) out[ty * w + tx] = in[y * w + x];
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    public static boolean person(int p, int bg) {
        // Sums the absolute channel differences and ignores alpha; a sum above 60 counts as
        // person, so (100,100,100) against (80,80,80) gives exactly 60 and counts as background.
        int d = Math.abs(((p >> 16) & 255) - ((bg >> 16) & 255)) + Math.abs(((p >> 8) & 255) - ((bg >> 8) & 255))
                + Math.abs((p & 255) - (bg & 255));
        return d > 60;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // source is null when the empty constructor was used, as when the system recreates the
        // fragment, so the dialog closes without a result.
        if (source == null) {
            dismissAllowingStateLoss();
            return null;
        }
        Bitmap result = disperse();
        ImageView preview = new ImageView(getContext());
        preview.setImageBitmap(result);
        return ResultPreview.create(preview, "Save", v -> {
            if (listener != null) listener.onResult(result);
            dismissAllowingStateLoss();
        });
    }
}
