/*
 * Base adapter for the spiral pickers: subclasses pick each item's thumbnail asset and handle
 * taps. This class keeps the shared item list, builds square image rows in code and loads them
 * with Glide.
 */
package com.obravia.photoeditor.collage.cutimage.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obravia.photoeditor.base.data.AssetStore;

import java.util.ArrayList;

/**
 * Horizontal list of spiral thumbnails (groups or contents); a tap reports the position to {@link #onSelected}.
 */
public abstract class SpiralThumbAdapter<T> extends RecyclerView.Adapter<SpiralThumbAdapter.Holder> {
    /**
     * The list is held by reference and not copied, so callers that change it must notify the
     * adapter.
     */
    protected final ArrayList<T> items;
    private final Context context;

    protected SpiralThumbAdapter(ArrayList<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    protected abstract String thumbAsset(T item);

    protected abstract void onSelected(int position);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Converts 64 dp to pixels, truncated; for example, 128 px at density 2.0.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The asset name goes through AssetStore.getAssetPath before Glide loads it into the row.
        Glide.with(context).load(AssetStore.getAssetPath(thumbAsset(items.get(position)))).into((ImageView) holder.itemView);
        // The position is read at tap time, not at bind time, so a moved row reports its current
        // index and a removed row reports RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(v -> onSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
