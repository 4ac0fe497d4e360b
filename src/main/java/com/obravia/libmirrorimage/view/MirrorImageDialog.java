/*
 * Builds the mirrored bitmap up front in create, then shows it in a dialog whose Save button
 * passes it to the listener given to create. result and listener live in plain fields, so the
 * dialog only works when made through create. An instance the system recreates finds result null
 * and closes.
 */
package com.obravia.libmirrorimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libappglobal.utils.ResultPreview;

/** Mirror tool: reflects the left half of the photo onto the right half and hands it back. */
public class MirrorImageDialog extends DialogFragment {

    public interface MirrorImageListener {
        void onResult(Bitmap bitmap);
    }

    public Bitmap result;
    public MirrorImageListener listener;

    public static MirrorImageDialog create(FragmentActivity activity, Bitmap bitmap, Context context, MirrorImageListener listener) {
        MirrorImageDialog dialog = new MirrorImageDialog();
        dialog.listener = listener;
        // With an odd width the left half leaves out the middle column, which then keeps its own
        // pixels.
        int w = bitmap.getWidth(), half = w / 2;
        // The copy is mutable so it can be drawn on; the passed bitmap is not changed.
        dialog.result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap left = Bitmap.createBitmap(bitmap, 0, 0, half, bitmap.getHeight());
        Matrix flip = new Matrix();
        // Scale -1 then a shift by w maps x to w - x, so the strip 0..half lands on w - half..w.
        // Example: w = 100 puts 0..50 on 50..100; w = 101 gives half 50 drawn on 51..101, leaving
        // column 50 as it was.
        flip.setScale(-1, 1);
        flip.postTranslate(w, 0);
        new Canvas(dialog.result).drawBitmap(left, flip, null);
        // create shows the dialog itself; callers only keep the returned instance.
        DialogFragmentUtils.showFragmentSafely(activity.getSupportFragmentManager(), dialog, "MirrorImageDialog");
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (result == null) {
            // Recreated by the system without its image or listener; nothing to show.
            dismissAllowingStateLoss();
            return null;
        }
        ImageView preview = new ImageView(getContext());
        preview.setImageBitmap(result);
        return ResultPreview.create(preview, "Save", v -> {
            // A null listener drops the result, but the dialog still closes.
            if (listener != null) listener.onResult(result);
            dismissAllowingStateLoss();
        });
    }
}
