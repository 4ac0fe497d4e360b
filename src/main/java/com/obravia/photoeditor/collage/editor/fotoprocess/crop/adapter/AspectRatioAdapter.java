/*
 * Feeds the horizontal row of ratio buttons. Each position shows its item's icon, or the item's
 * click icon when the position equals selectedPosition. A tap on a different row stores that item
 * and position, passes the item to the listener and rebinds every row. The no-argument constructor
 * puts a 10:10 entry first, which CropDialogFragment reads as free cropping; the boolean one
 * leaves that entry out.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.crop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;

import java.util.Arrays;
import java.util.List;

public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.AspectRatioViewHolder> {

    /**
     * Fixed-size list from Arrays.asList. Its order sets each item's adapter position, so position
     * 0 is the one highlighted at start.
     */
    public List<AspectRatioItem> ratios;
    public OnRatioSelectedListener listener;
    public AspectRatioItem selectedRatio;
    /**
     * Starts at 0, matching selectedRatio = ratios.get(0). onClick updates both fields together,
     * while setSelectedPosition changes only this one.
     */
    public int selectedPosition;

    public AspectRatioAdapter() {
        // The first entry, 10:10, is not a shape: it is the value
        // CropDialogFragment.onRatioSelected checks to switch back to free mode.
        ratios = Arrays.asList(new AspectRatioItem(10, 10, DrawableRes.crop_free, DrawableRes.crop_free_click),
                new AspectRatioItem(1, 1, DrawableRes.ratio_1_1, DrawableRes.ratio_1_1_click),
                new AspectRatioItem(4, 3, DrawableRes.ratio_4_3, DrawableRes.ratio_4_3_click),
                new AspectRatioItem(3, 4, DrawableRes.ratio_3_4, DrawableRes.ratio_3_4_click),
                new AspectRatioItem(5, 4, DrawableRes.ratio_5_4, DrawableRes.ratio_5_4_click),
                new AspectRatioItem(4, 5, DrawableRes.ratio_4_5, DrawableRes.ratio_4_5_click),
                new AspectRatioItem(3, 2, DrawableRes.ratio_3_2, DrawableRes.ratio_3_2_click),
                new AspectRatioItem(2, 3, DrawableRes.ratio_2_3, DrawableRes.ratio_2_3_click),
                new AspectRatioItem(9, 16, DrawableRes.ratio_9_16, DrawableRes.ratio_9_16_click),
                new AspectRatioItem(16, 9, DrawableRes.ratio_16_9, DrawableRes.ratio_16_9_click)
        );
        selectedRatio = ratios.get(0);
    }

    /**
     * The argument is never read. The list is the same minus the 10:10 entry, so 1:1 sits at
     * position 0 and is highlighted first.
     */
    public AspectRatioAdapter(boolean isFacePortrait) {

        ratios = Arrays.asList(new AspectRatioItem(1, 1, DrawableRes.ratio_1_1, DrawableRes.ratio_1_1_click),
                new AspectRatioItem(4, 3, DrawableRes.ratio_4_3, DrawableRes.ratio_4_3_click),
                new AspectRatioItem(3, 4, DrawableRes.ratio_3_4, DrawableRes.ratio_3_4_click),
                new AspectRatioItem(5, 4, DrawableRes.ratio_5_4, DrawableRes.ratio_5_4_click),
                new AspectRatioItem(4, 5, DrawableRes.ratio_4_5, DrawableRes.ratio_4_5_click),
                new AspectRatioItem(3, 2, DrawableRes.ratio_3_2, DrawableRes.ratio_3_2_click),
                new AspectRatioItem(2, 3, DrawableRes.ratio_2_3, DrawableRes.ratio_2_3_click),
                new AspectRatioItem(9, 16, DrawableRes.ratio_9_16, DrawableRes.ratio_9_16_click),
                new AspectRatioItem(16, 9, DrawableRes.ratio_16_9, DrawableRes.ratio_16_9_click)
        );
        selectedRatio = ratios.get(0);
    }

    /**
     * Nothing here refreshes the rows, so the highlight moves only at the next bind, and
     * selectedRatio is left unchanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public AspectRatioAdapter.AspectRatioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AspectRatioViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutRes.item_aspect_ratio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AspectRatioAdapter.AspectRatioViewHolder holder, int position) {
        AspectRatioItem ratio = ratios.get(position);
        // Example: after a tap on 4:3 (position 2 in the default list), row 2 shows
        // ratio_4_3_click and every other row shows its plain icon.
        if(position == selectedPosition) {
            holder.imageView.setImageResource(ratio.getClickIcon());
        } else {
            holder.imageView.setImageResource(ratio.getIcon());
        }
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    public void setListener(OnRatioSelectedListener listener) {
        this.listener = listener;
    }

    public class AspectRatioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;

        public AspectRatioViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(IdRes.aspect_ratio_preview);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Tapping the row that is already selected does nothing, so the listener is not called
            // twice for the same ratio.
            if (selectedPosition != getAdapterPosition()) {
                selectedRatio = ratios.get(getAdapterPosition());
                selectedPosition = getAdapterPosition();
                if (listener != null) {
                    listener.onRatioSelected(selectedRatio);
                }
                // Rebinds every row, which both clears the old highlight and draws the new one.
                notifyDataSetChanged();
            }
        }

    }

    public interface OnRatioSelectedListener {
        void onRatioSelected(com.steelkiwi.cropiwa.a aspectRatio);
    }
}
