package com.obravia.photoeditor.collage.cutimage.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.cutimage.adapter.callback.GroupSelectListener;
import com.obravia.photoeditor.collage.cutimage.model.SpiralGroupItem;

import java.util.ArrayList;

/**
 * Horizontal list of spiral group thumbnails; a tap reports the position to the listener.
 */
public class GroupSpiralAdapter extends RecyclerView.Adapter<GroupSpiralAdapter.Holder> {
    private final ArrayList<SpiralGroupItem> items;
    private final Context context;
    private GroupSelectListener selectListener;

    public GroupSpiralAdapter(ArrayList<SpiralGroupItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setSelectListener(GroupSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(context).load(AssetStore.getAssetPath(items.get(position).getThumbAsset())).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            if (selectListener != null) selectListener.onGroupSelected(holder.getAdapterPosition());
        });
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
