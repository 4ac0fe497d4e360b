/*
 * RecyclerView adapter that lists PortraitItem thumbnails, loading each with Glide from a path
 * that AssetStore resolves from the item's value. Rows at index 10 and above show a premium badge.
 * A tap stores the row's layout position in selectedPosition and passes its adapter position to
 * the RemovalCallback given through setCallback. While no callback is set, taps are ignored.
 */
package com.obravia.photoeditor.collage.portrait.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obravia.drip.DrawableRes;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.portrait.adapter.callback.RemovalCallback;
import com.obravia.photoeditor.collage.portrait.model.PortraitItem;

import java.util.ArrayList;

public class SpiralAdapter extends RecyclerView.Adapter<SpiralAdapter.SpiralViewHolder> {

    public Context context;
    public ArrayList<PortraitItem> items;
    public int selectedPosition;
    public RemovalCallback callback;

    public SpiralAdapter(ArrayList<PortraitItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SpiralViewHolder holder, int position) {
        PortraitItem item = items.get(position);
        // Items past the tenth are marked as premium
        if (position > 9) {
            // Both branches set visibility because recycled holders keep the badge state of their
            // earlier row; for example, position 9 hides the badge and position 10 shows it.
            holder.premiumImg.setVisibility(View.VISIBLE);
        } else {
            holder.premiumImg.setVisibility(View.GONE);
        }
        // The placeholder shows while the image loads, and the error drawable replaces it if the
        // resolved path cannot be loaded.
        Glide.with(context)
                .load(AssetStore.resolvePath(item.getValue()))
                .placeholder(DrawableRes.default_load_image)
                .error(DrawableRes.default_load_error)
                .into(holder.spiralIcon);
    }

    @Override
    public SpiralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpiralViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.row_spiral, parent, false));
    }

    /**
     * Inner, not static, so a click can reach the adapter's callback and selectedPosition.
     */
    public class SpiralViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView spiralIcon;
        public ConstraintLayout wrapTool;
        public ImageView premiumImg;

        public SpiralViewHolder(View itemView) {
            super(itemView);
            wrapTool = itemView.findViewById(IdRes.wrapTool);
            spiralIcon = itemView.findViewById(IdRes.spiral_icon);
            premiumImg = itemView.findViewById(IdRes.premium_img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The null check comes first, so without a callback selectedPosition is left
            // untouched.
            if (callback != null) {
                selectedPosition = getLayoutPosition();
                // The adapter position can be -1 (RecyclerView.NO_POSITION) if the data changed
                // and the layout has not caught up, so the callback must handle that value.
                callback.onRemove(getAdapterPosition());
            }
        }
    }

    public void setCallback(RemovalCallback callback) {
        this.callback = callback;
    }
}
