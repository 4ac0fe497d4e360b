/*
 * Binds a list of FrameItem values to grid cells. For each position it loads the item's drawable
 * resource into the image with Glide, sets the label text and its background color, and makes the
 * cell layout report that item to the click listener. The list given to the constructor is stored
 * by reference, so the owner can fill or change it and then call a notify method to redraw.
 */
package com.obravia.photoeditor.collage.addframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    public List<FrameItem> items = new ArrayList<>();
    public Context context;
    public OnFrameClickListener listener;

    public interface OnFrameClickListener {
        void onFrameClick(FrameItem item);
    }

    /**
     * The listener is called on every cell click without a null check, so a non-null one must be
     * passed here.
     */
    public FrameAdapter(List<FrameItem> items, Context context, OnFrameClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // still passed so that the layout's own layout params are read.
        View v = inflater.inflate(LayoutRes.op1_item_rcv_frame, parent, false);
        FrameViewHolder frameViewHolder = new FrameViewHolder(v);
        return frameViewHolder;
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        final FrameItem item = items.get(position);

        // Glide.with(context) ties the load to that context's lifecycle. When a holder is
        // recycled, this into call replaces the earlier request on the same ImageView.
        Glide.with(context).load(item.getResId()).into(FrameViewHolder.getImageView(holder));
        FrameViewHolder.getTextView(holder).setText(item.getName());
        FrameViewHolder.getTextView(holder).setBackgroundColor(item.getColor());

        // The lambda captures the item for this position, so a recycled holder gets a new listener
        // that reports the newly bound item.
        FrameViewHolder.getLayout(holder).setOnClickListener(v ->
                listener.onFrameClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public final ImageView imageView;
        public RelativeLayout layout;

        /**
         * The three ids must exist in op1_item_rcv_frame; otherwise the fields stay null and
         * binding fails.
         */
        public FrameViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(IdRes.op1_layout2_iv_item);
            textView = itemView.findViewById(IdRes.op1_layout2_tv_item);
            layout = itemView.findViewById(IdRes.op1_layout2_layout_item);
        }

        public static ImageView getImageView(FrameViewHolder viewHolder) {
            return viewHolder.imageView;
        }

        public static TextView getTextView(FrameViewHolder viewHolder) {
            return viewHolder.textView;
        }

        public static RelativeLayout getLayout(FrameViewHolder viewHolder) {
            return viewHolder.layout;
        }
    }
}
