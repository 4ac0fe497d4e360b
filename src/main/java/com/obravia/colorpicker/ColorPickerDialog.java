package com.obravia.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A colour picker: a grid of hues in three shades, and, when alpha is shown, an opacity bar
 * that applies to the next swatch picked. Picking a swatch reports the colour and closes.
 */
public class ColorPickerDialog {
    public final Context context;
    public int color;
    public final String title;
    public boolean showAlpha;
    public OnColorSelectedListener listener;

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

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
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        SeekBar alphaBar = new SeekBar(context);
        alphaBar.setMax(255);
        alphaBar.setProgress(Color.alpha(color));
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(12);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(content).create();
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        float[] values = {1f, 0.7f, 0.4f};
        for (float value : values) {
            for (int hue = 0; hue < 360; hue += 30) {
                int swatch = Color.HSVToColor(new float[]{hue, 1f, value});
                View view = new View(context);
                view.setBackgroundColor(swatch);
                view.setOnClickListener(v -> {
                    color = (showAlpha ? alphaBar.getProgress() : 255) << 24 | (swatch & 0xFFFFFF);
                    if (listener != null) listener.onColorSelected(color);
                    dialog.dismiss();
                });
                grid.addView(view, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
            }
        }
        content.addView(grid);
        if (showAlpha) content.addView(alphaBar);
        dialog.show();
    }
}
