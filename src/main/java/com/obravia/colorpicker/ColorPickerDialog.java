/*
 * Builds a new AlertDialog on each show call, holding a preview strip and one 0–255 slider per
 * colour byte, each slider tied to a bit shift into the packed ARGB int. The sliders edit the
 * shared color field in place, so the preview and the value that OK hands to the listener always
 * match. Cancel closes without calling the listener, but the field keeps the edits for a later
 * show.
 */
package com.obravia.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Colour picker: red, green and blue sliders (and alpha when shown) over a preview swatch; OK
 * reports the colour.
 */
public class ColorPickerDialog {
    private final Context context;
    private final String title;
    private int color;
    private boolean showAlpha;
    private OnColorSelectedListener listener;

    public ColorPickerDialog(Context context, int color, String title) {
        this.context = context;
        this.color = color;
        this.title = title;
    }

    public void setShowAlpha(boolean showAlpha) {
        this.showAlpha = showAlpha;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        View preview = new View(context);
        preview.setBackgroundColor(color);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        // Shifts choose the ARGB byte: 16 red, 8 green, 0 blue, 24 alpha; the alpha slider exists
        // only when showAlpha is set.
        int[] shifts = showAlpha ? new int[]{16, 8, 0, 24} : new int[]{16, 8, 0};
        for (int shift : shifts) {
            SeekBar bar = new SeekBar(context);
            bar.setMax(255);
            // An unsigned shift and then a mask pull out one byte: 0xFF3366CC with shift 8 gives
            // 0x66 = 102.
            bar.setProgress((color >>> shift) & 0xff);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Clears that byte and ORs in the new one: setting green to 255 on 0xFF3366CC
                    // gives 0xFF33FFCC.
                    color = (color & ~(0xff << shift)) | (progress << shift);
                    preview.setBackgroundColor(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        if (!showAlpha) {
            // Without an alpha slider the colour is forced opaque, so the result can never come
            // back transparent.
            color = color | Color.BLACK;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onColorPicked(color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface OnColorSelectedListener {
        void onColorPicked(int color);
    }
}
