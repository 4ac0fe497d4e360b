/*
 * Runs the colorizer on the given bitmap when the view is built and wraps a compare view in a
 * result preview whose button saves the result. The coloured bitmap is kept in a field so that the
 * save handler writes exactly the image shown. On success the listener gets an absolute file path
 * and the dialog closes, while a failed write leaves it open.
 */
package com.obravia.colorizer.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.obravia.colorizer.model.Colorizer;
import com.obravia.colorizer.view.ImageCompareView;
import com.obravia.libappglobal.utils.ResultPreview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Colorize tool: shows the coloured photo beside the original in a compare view. Save writes the
 * coloured photo to the cache folder and hands its path to the listener.
 */
public class DialogColorize extends DialogFragment {

    public interface ColorizeListener {
        void onColorize(String imagePath);
    }

    public Bitmap source;
    public Bitmap colored;
    public ColorizeListener listener;
    public ImageCompareView compareView;

    public DialogColorize() {
    }

    /**
     * Only the bitmap is kept; both activity arguments are ignored.
     */
    public DialogColorize(Activity activity, Bitmap bitmap, Activity host) {
        source = bitmap;
    }

    public void setColorizeListener(ColorizeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-argument constructor, which the system uses to recreate the fragment, leaves
        // source null, so such a dialog closes itself instead of drawing.
        if (source == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // Runs on the calling (main) thread each time the view is created.
        colored = Colorizer.colorize(source);
        compareView = new ImageCompareView(getContext(), null);
        // Image 1 is drawn left of the divider, so the coloured result is on the left and the
        // original on the right.
        compareView.setImage1Bitmap(colored);
        compareView.setImage2Bitmap(source);
        compareView.startCompare();
        return ResultPreview.create(compareView, "Save", v -> {
            // A timestamp in the name makes each save a new file in the app's cache folder.
            File file = new File(requireContext().getCacheDir(), "colorized_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                colored.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                // After a failed write the listener is not called and the dialog stays open.
                return;
            }
            if (listener != null) listener.onColorize(file.getAbsolutePath());
            dismissAllowingStateLoss();
        });
    }
}
