/*
 * Holds the adjustment rows and the index of the selected one; rows are labelled TextViews from
 * the light-ray row layout, yellow when selected. Values live only in the AdjustItem objects.
 * Callers change them directly through getSelectedItem or getItems, then read them back with
 * getAdjustConfig.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.adjust;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The adjustments of the ADJUST tool (brightness, contrast, ...), each with its range and current
 * value. Tapping one selects it and tells the AdjustListener, which moves the degree bar to the
 * item's value; the bar then writes the new value back into the selected item. getAdjustConfig
 * gives all values as one CGE config string.
 */
public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.ViewHolder> {
    public final List<AdjustItem> items = new ArrayList<>();
    public final AdjustListener listener;
    public final Context context;
    public int selectedIndex = 0;

    public AdjustAdapter(Context context, AdjustListener listener) {
        this.context = context;
        this.listener = listener;
        // Each row gets a minimum, a neutral value and a maximum, and starts at the neutral value;
        // for example, contrast runs from 0.5 to 1.5 around 1.
        items.add(new AdjustItem("Brightness", "brightness", -0.5f, 0f, 0.5f));
        items.add(new AdjustItem("Contrast", "contrast", 0.5f, 1f, 1.5f));
        items.add(new AdjustItem("Saturation", "saturation", 0f, 1f, 2f));
        items.add(new AdjustItem("Exposure", "exposure", -1f, 0f, 1f));
        items.add(new AdjustItem("Hue", "hue", -90f, 0f, 90f));
    }

    public class AdjustItem {
        public String name;
        public String command;
        public float minValue;
        public float originValue;
        public float maxValue;
        /**
         * The current value, which is not clamped to minValue or maxValue in this class.
         */
        public float value;

        public AdjustItem(String name, String command, float minValue, float originValue, float maxValue) {
            this.name = name;
            this.command = command;
            this.minValue = minValue;
            this.originValue = originValue;
            this.maxValue = maxValue;
            this.value = originValue;
        }

        public String getConfig() {
            // Locale.ROOT keeps '.' as the decimal point whatever the device locale, with three
            // places; for example, a value of 0.25 gives "@adjust brightness 0.250".
            return String.format(Locale.ROOT, "@adjust %s %.3f", command, value);
        }
    }

    public AdjustItem getSelectedItem() {
        // selectedIndex must be a valid index here, since items.get throws otherwise.
        return items.get(selectedIndex);
    }

    public List<AdjustItem> getItems() {
        return items;
    }

    public String getAdjustConfig() {
        StringBuilder config = new StringBuilder();
        for (AdjustItem item : items) {
            config.append(item.getConfig()).append(' ');
        }
        return config.toString().trim();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.row_filter_light_ray, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.label.setText(items.get(position).name);
        holder.label.setTextColor(position == selectedIndex ? Color.YELLOW : Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(IdRes.light_ray_tv);
            itemView.setOnClickListener(v -> {
                // Read at tap time, so the index follows the row's current place.
                selectedIndex = getAdapterPosition();
                // The listener is called without a null check, so one must be passed to the
                // constructor.
                listener.onAdjustChanged(getSelectedItem());
                // Rebinds every row, so the old highlight turns white and the new one yellow.
                notifyDataSetChanged();
            });
        }
    }
}
