/*
 * Lists colour swatches as circles in a RecyclerView and reports the tapped colour to a listener
 * as its string form. A tap stores the position in selectedPosition and rebinds every item, and
 * onBindViewHolder draws the selected swatch differently from the rest. A transparent entry, which
 * has no visible fill, is told apart by its stroke colour.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.draw;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pavlospt.CircleView;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.util.ColorUtils;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    public List<String> colors = ColorUtils.getColorList();
    public Context context;
    /**
     * Defaults to 0, so the first swatch shows as selected until something else is chosen.
     */
    public int selectedPosition;
    public OnColorSelectedListener listener;

    public ColorAdapter(Context context, final OnColorSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public ColorAdapter(Context context, final OnColorSelectedListener listener, boolean b) {
        this.context = context;
        this.listener = listener;
        // Puts a fully transparent entry first, so a choice of no colour is offered at position 0.
        colors.add(0, "#00000000");
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.color_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder colorViewHolder, int i) {
        colorViewHolder.colorView.setFillColor(Color.parseColor(colors.get(i)));
        colorViewHolder.colorView.setStrokeColor(Color.parseColor(colors.get(i)));

        // The selected swatch gets a white background behind it; a transparent swatch, having no
        // fill to show, is marked instead by a highlight stroke.
        if (selectedPosition == i) {
            if (colors.get(i).equals("#00000000")) {
                colorViewHolder.colorView.setBackgroundColor(Color.parseColor("#00000000"));
                colorViewHolder.colorView.setStrokeColor(AppUtils.resolveColor(context, ColorRes.colorMainSelected));
            } else {
                colorViewHolder.colorView.setBackgroundColor(Color.WHITE);
            }
        } else {
            // Unselected swatches use their own colour as background, so only the selected one
            // stands out; the transparent entry gets a tint-coloured stroke to stay visible.
            if (colors.get(i).equals("#00000000") ) {
                colorViewHolder.colorView.setBackground(context.getDrawable(DrawableRes.none));
                colorViewHolder.colorView.setBackgroundColor(Color.parseColor("#00000000"));
                colorViewHolder.colorView.setStrokeColor(AppUtils.resolveColor(context, ColorRes.colorTint));
            } else {
                colorViewHolder.colorView.setBackgroundColor(Color.parseColor(colors.get(i)));
            }
        }
    }


    @Override
    public int getItemCount() {
        return colors.size();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public CircleView colorView;

        public ColorViewHolder(View v) {
            super(v);
            colorView = v.findViewById(IdRes.color);
            colorView.setOnClickListener(v1 -> {
                selectedPosition = getLayoutPosition();
                listener.onColorSelected(colors.get(selectedPosition));
                // Rebinds all items so the old selection loses its highlight and the new one gains
                // it.
                notifyDataSetChanged();
            });
        }

    }
}
