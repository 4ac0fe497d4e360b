/*
 * Binds a list of ItemBackground entries into RecyclerView rows that show a Glide-loaded
 * thumbnail, a premium badge and a selection frame. Selection lives in two places that clicks keep
 * in step: each item's checked flag, which drives the frame in onBindViewHolder, and
 * selectedPosition, which names the row to uncheck on the next click. A click moves the check
 * mark, redraws only the old and new rows, then reports the position to the registered
 * OnBackgroundClickListener.
 */
package com.brinelin.photo.face.body.phototosketch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brinelin.photo.face.body.phototosketch.R;
import com.brinelin.photo.face.body.phototosketch.model.ItemBackground;
import com.obravia.photoeditor.base.data.AssetStore;

import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<ItemBackground> items;
    public OnBackgroundClickListener listener;
    /**
     * Index of the row checked at start; a click unchecks items.get(selectedPosition), so it must
     * point at an existing item (at least four items for the first click) and should match the
     * item whose flag is set in the initial list, or two frames can show at once.
     */
    public int selectedPosition = 3;

    public BackgroundAdapter(Context context, ArrayList<ItemBackground> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_background_s, parent, false);
        return new BackgroundViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnBackgroundClickListener(OnBackgroundClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        final ItemBackground item = items.get(position);

        // Items after the first ten are premium
        if (position > 9) viewHolder.premiumImage.setVisibility(View.VISIBLE);
        else viewHolder.premiumImage.setVisibility(View.GONE);

        viewHolder.loadImage(item);
        if (items.get(position).isChecked()) {
            viewHolder.selectedFrame.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedFrame.setVisibility(View.GONE);
        }

        // Click handlers are only attached when a listener was set before binding; rows bound
        // earlier get one only when they are rebound.
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(view -> {
                // With selectedPosition 3 and a click on row 7, item 3 is unchecked, item 7
                // checked, both rows redrawn and selectedPosition becomes 7; the index used is the
                // one captured when the row was bound.
                int lastPosition = selectedPosition;
                items.get(lastPosition).setChecked(false);
                items.get(position).setChecked(true);

                notifyItemChanged(lastPosition);
                notifyItemChanged(position);
                selectedPosition = position;
                listener.onBackgroundClick(position);
            });
        }
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {

        public ImageView backgroundImage;
        public ImageView premiumImage;
        public FrameLayout selectedFrame;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            backgroundImage = itemView.findViewById(R.id.img_background);
            premiumImage = itemView.findViewById(R.id.premium_img);
            selectedFrame = itemView.findViewById(R.id.filter_thumb_selected);
        }

        /**
         * The item's URL goes through AssetStore before loading, with the loading drawable shown
         * meanwhile and the error drawable if Glide fails.
         */
        public void loadImage(ItemBackground backgroundItem) {
            Glide.with(context).load(AssetStore.resolvePath(backgroundItem.getUrl()))
                    .placeholder(
                            R.drawable.default_load_image)
                    .error(R.drawable.default_load_error)
                    .into(backgroundImage);
        }
    }

    public interface OnBackgroundClickListener {
        void onBackgroundClick(int position);
    }
}
