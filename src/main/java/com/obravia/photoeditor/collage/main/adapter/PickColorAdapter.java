/*
 * Shows a RecyclerView of colour swatches built from a list of colour strings and reports taps by
 * position. Each bound holder paints its layout background with the parsed colour. A click handler
 * is attached only if a listener was set before that item was bound.
 */
package com.obravia.photoeditor.collage.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;

import java.util.ArrayList;

public class PickColorAdapter extends RecyclerView.Adapter<PickColorAdapter.ColorViewHolder> {
    public LayoutInflater inflater;
    public ArrayList<String> colors;
    public OnColorClickListener listener;

    public interface OnColorClickListener{
        void onColorClick(int position);
    }

    public PickColorAdapter(Context context, ArrayList<String> colors) {
        this.colors = colors;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public void setListener(OnColorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.item_pick_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, final int position) {
        holder.setColor(colors.get(position));
        if (listener != null){
            // The anonymous listener captures the position at bind time; it is not updated if
            // items shift without being rebound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onColorClick(position);
                }
            });
        }
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder{

        public RelativeLayout colorLayout;

        public ColorViewHolder(View view){
            super(view);
            colorLayout = (RelativeLayout)view.findViewById(IdRes.rl_color);
        }

        public void setColor(String color){
            // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and some colour names, so
            // "#FF0000" paints red. A string it cannot parse throws IllegalArgumentException,
            // which is not caught here, so the list must hold only parseable strings.
            colorLayout.setBackgroundColor(Color.parseColor(color));
        }
    }
}
