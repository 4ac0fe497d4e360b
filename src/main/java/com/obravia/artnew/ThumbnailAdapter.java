/*
 * Creates each cell as a plain ImageView in code and binds it from a ThumbnailItem: Glide loads
 * the preview from its path, and the selected flag decides the frame background. After changing a
 * selection, the adapter must be notified before the row redraws.
 */
package com.obravia.artnew;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The row of art style previews; the chosen one is framed.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {
    public ArrayList<ThumbnailItem> items;
    public Context context;

    public ThumbnailAdapter(ArrayList<ThumbnailItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // A 64 dp square, for example 192 px at density 3.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // Raw pixels, not dp, leaving the frame background visible around the image.
        image.setPadding(6, 6, 6, 6);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ThumbnailItem item = items.get(position);
        // Zero clears the background, so a recycled cell does not keep an earlier item's frame.
        holder.image.setBackgroundResource(item.selected ? R.drawable.custom_ll_select : 0);
        Glide.with(context).load(item.path).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
