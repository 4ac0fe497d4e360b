/*
 * Lists colour strings as swatches in a RecyclerView and reports a tapped swatch's position to an
 * OnColorClickListener. It keeps no selection state; the listener gets only the index into colors.
 */
package com.brinelin.photo.face.body.phototosketch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brinelin.photo.face.body.phototosketch.R;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    /**
     * Colour strings in display order; a click's position indexes into this list.
     */
    public ArrayList<String> colors;
    public LayoutInflater inflater;
    public OnColorClickListener listener;

    public ColorAdapter(Context context, ArrayList<String> colors) {
        this.colors = colors;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public void setOnColorClickListener(OnColorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pick_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder viewHolder, int position) {
        viewHolder.bind(colors.get(position));

        // The handler holds the position from this bind, so the list needs rebinding after colors
        // is changed.
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onColorClick(position);
                }
            });
        }
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout colorBackground;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorBackground = itemView.findViewById(R.id.rl_color);
        }

        /**
         * Color.parseColor takes strings such as #RRGGBB or #AARRGGBB and throws
         * IllegalArgumentException for anything it cannot parse, which would surface during
         * binding.
         */
        public void bind(String s) {
            colorBackground.setBackgroundColor(Color.parseColor(s));
        }
    }

    public interface OnColorClickListener {
        void onColorClick(int position);
    }
}
