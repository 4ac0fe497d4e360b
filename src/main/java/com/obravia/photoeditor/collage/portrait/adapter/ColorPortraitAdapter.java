/*
 * RecyclerView adapter that shows ColorItem entries as rounded gradient swatches. Binding a row
 * paints its icon and its surrounding bound, each with a top-to-bottom gradient built from two
 * color strings on the item. A tap records the row's layout position in selectedPosition and
 * passes its adapter position to the SelectionCallback given through setCallback. While no
 * callback is set, taps change nothing.
 */
package com.obravia.photoeditor.collage.portrait.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pavlospt.CircleView;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.portrait.adapter.callback.SelectionCallback;
import com.obravia.photoeditor.collage.portrait.model.ColorItem;

import java.util.ArrayList;

public class ColorPortraitAdapter extends RecyclerView.Adapter<ColorPortraitAdapter.ColorViewHolder> {

    public ArrayList<ColorItem> colors;
    public int selectedPosition;
    public SelectionCallback callback;

    public ColorPortraitAdapter(ArrayList<ColorItem> colors, Context context) {
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        ColorItem item = colors.get(position);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // item needs valid color strings such as "#FF0000" for all four colors.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor(item.getIconStartColor()), Color.parseColor(item.getIconEndColor())});
        // The icon uses a radius twice that of the bound, in pixels, so the icon comes out rounder
        // than its frame at the same size.
        gd.setCornerRadius(100f);
        holder.colorIcon.setBackground(gd);
        GradientDrawable boundGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor(item.getBoundStartColor()), Color.parseColor(item.getBoundEndColor())});
        boundGradient.setCornerRadius(50f);
        holder.layoutBound.setBackground(boundGradient);


    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.row_color_portrait, parent, false));
    }

    /**
     * Inner, not static, so a click can reach the adapter's callback and selectedPosition.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CircleView colorIcon;
        public ConstraintLayout layoutBound;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorIcon = itemView.findViewById(IdRes.color_icon);
            layoutBound = itemView.findViewById(IdRes.layout_bound);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The null check comes first, so without a callback selectedPosition is left
            // untouched.
            if (callback != null) {
                // Layout position is where the row sits on screen now; adapter position is its
                // index in the data and can differ while updates are pending, or be -1
                // (RecyclerView.NO_POSITION) then.
                selectedPosition = getLayoutPosition();
                callback.onSelect(getAdapterPosition());
            }
        }
    }

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }
}
