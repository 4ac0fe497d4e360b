/*
 * Lists drip styles in a RecyclerView as plain string keys: a "none" entry followed by every
 * AssetStore drip item, each shown as a Glide thumbnail. Binding repaints each row's frame from
 * selectedPosition. A tap moves the highlight from selectedImage to the tapped view and passes the
 * item's key straight to the listener. Nothing is loaded on click, so there is no loading state.
 */
package com.obravia.drip.adapter;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.drip.DrawableRes;
import com.obravia.drip.IdRes;
import com.obravia.drip.LayoutRes;
import com.obravia.photoeditor.base.data.AssetStore;

import java.util.ArrayList;

public class DripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnDripSelectedListener listener;
    public Context context;
    public RecyclerView recyclerView;
    /**
     * View last given the selection frame, reset to transparent on the next click; because holders
     * are recycled, by then it may display another item.
     */
    public ImageView selectedImage = null;
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Assigned in bindThumbnail to the thumbnail of the "none" entry, not to the clicked row.
     */
    public ImageView selectedView;

    public ArrayList<String> items = new ArrayList<>();

    public DripAdapter(OnDripSelectedListener listener, Context context) {
        super();
        this.listener = listener;
        this.context = context;
        items.add("none");
        for(int i = 0; i < AssetStore.DRIP_ITEMS.length; i++) {
            // Logs each item's display name at error level, while the key itself is what gets
            // stored.
            Log.e("itemDrips",AssetStore.getName(AssetStore.DRIP_ITEMS[i])+"                 a");
            items.add(AssetStore.DRIP_ITEMS[i]);
        }
    }

    /**
     * Always "none", since the constructor adds it before any asset.
     */
    public String getDefaultItem() {
        return items.get(0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position) {
        DripViewHolder holder = (DripViewHolder) h;
        final ImageView view = holder.bindThumbnail(items.get(position));

        // Positions 10 and above get the premium badge, which is asset index 9 onward, because
        // "none" occupies position 0.
        if (position > 9) {
            holder.premiumBadge.setVisibility(View.VISIBLE);
        } else {
            holder.premiumBadge.setVisibility(View.GONE);
        }

        // Each row is first reset to the transparent frame (true means unselect), since a recycled
        // view may still carry an old highlight.
        setItemSelected(view, true);
        if (selectedPosition == position) {
            setItemSelected(view, false);
            selectedImage = view;
        }
        // With no selection yet, binding position 0 makes "none" the selected row.
        if (selectedPosition == RecyclerView.NO_POSITION && position == 0) {
            setItemSelected(view, false);
            selectedImage = view;
            selectedPosition = 0;
        }

        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedImage != null) {
                    setItemSelected(selectedImage, true);
                }

                setItemSelected(view, false);
                selectedPosition = position;
                selectedImage = view;
                // The path argument receives the key itself, e.g. "none" for position 0, and the
                // listener runs synchronously inside the click.
                listener.onSelected(selectedImage, items.get(position), position);
            }
        });
    }

    /**
     * unselect true paints the transparent frame and false the visible select frame; setBackground
     * exists only from API 16, so older versions use setBackgroundDrawable.
     */
    public void setItemSelected(ImageView v, boolean unselect) {
        if (unselect) {
            if (Build.VERSION.SDK_INT < 16)
                v.setBackgroundDrawable(ContextCompat.getDrawable(context, DrawableRes.select_rect_trans));
            else
                v.setBackground(ContextCompat.getDrawable(context, DrawableRes.select_rect_trans));
        } else {
            if (Build.VERSION.SDK_INT < 16)
                v.setBackgroundDrawable(ContextCompat.getDrawable(context, DrawableRes.select_rect));
            else
                v.setBackground(ContextCompat.getDrawable(context, DrawableRes.select_rect));
        }
    }

    @Override
    public DripAdapter.DripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.drip_recycler_view_item, null);
        return new DripViewHolder(view);
    }

    public class DripViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView premiumBadge;

        public DripViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(IdRes.drip_image_view_icon);
            this.premiumBadge = itemView.findViewById(IdRes.premium_img);
        }

        public ImageView bindThumbnail(String key) {
            if ("none".equals(key)) {
                com.bumptech.glide.Glide.with(context)
                        .load(AssetStore.getThumbnail(key))
                        .placeholder(DrawableRes.color_default)
                        .error(DrawableRes.color_default)
                        .into(thumbnail);
            } else {
                com.bumptech.glide.Glide.with(context)
                        .load(AssetStore.getThumbnail(key))
                        .placeholder(DrawableRes.default_load_image)
                        .error(DrawableRes.default_load_error)
                        .into(thumbnail);
            }
            // Calls getThumbnail a second time only to log the resolved thumbnail.
            Log.d("ViewHolder","setItem: imageThumb "+AssetStore.getThumbnail(key));
            // This frame is overwritten by the reset in onBindViewHolder right afterwards, so the
            // visible highlight follows selectedPosition.
            if ("none".equals(key)) {
                selectedView = thumbnail;
                if (Build.VERSION.SDK_INT < 16)
                    selectedView.setBackgroundDrawable(ContextCompat.getDrawable(context, DrawableRes.select_rect));
                else
                    selectedView.setBackground(ContextCompat.getDrawable(context, DrawableRes.select_rect));
            }
            return thumbnail;
        }
    }

    public interface OnDripSelectedListener {
        void onSelected(ImageView view, String path, int position);
    }
}
