/*
 * Shows each ItemCartoonStyle as a drawable-resource thumbnail in a RecyclerView and keeps one
 * style selected. Selection is stored only in the items' checked flags: a click clears every flag,
 * sets the clicked one, redraws the whole list and then tells the OnStyleClickListener which
 * position was picked. Rows reuse the background item layout, so they carry the same badge and
 * frame views.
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

import com.brinelin.photo.face.body.phototosketch.R;
import com.brinelin.photo.face.body.phototosketch.model.ItemCartoonStyle;

import java.util.ArrayList;

public class CartoonStyleAdapter extends RecyclerView.Adapter<CartoonStyleAdapter.StyleViewHolder> {

    public ArrayList<ItemCartoonStyle> styles;
    public LayoutInflater inflater;
    public OnStyleClickListener listener;

    public CartoonStyleAdapter(Context context, ArrayList<ItemCartoonStyle> styles) {
        this.styles = styles;
        inflater = LayoutInflater.from(context);
    }

    public void setOnStyleClickListener(OnStyleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    @Override
    public void onBindViewHolder(StyleViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        viewHolder.bind(styles.get(position));

        if (listener != null) {
            // Clearing all flags, instead of tracking the previous index, leaves exactly one item
            // checked even if the initial list had several set; notifyDataSetChanged is needed
            // because any row may have changed.
            viewHolder.itemView.setOnClickListener(view -> {
                for (int i = 0; i < styles.size(); i++)
                    styles.get(i).setChecked(false);
                styles.get(position).setChecked(true);
                notifyDataSetChanged();
                listener.onStyleClick(position);
            });
        }

        // The frame is set on every bind because a recycled holder still shows the previous row's
        // state.
        if (styles.get(position).isChecked()) {
            viewHolder.selectedFrame.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_background_s, parent, false);
        return new StyleViewHolder(convertView);
    }

    public class StyleViewHolder extends RecyclerView.ViewHolder {

        public ImageView styleImage, premiumImage;
        public FrameLayout selectedFrame;

        public StyleViewHolder(View itemView) {
            super(itemView);
            styleImage = itemView.findViewById(R.id.img_background);
            premiumImage = itemView.findViewById(R.id.premium_img);
            selectedFrame = itemView.findViewById(R.id.filter_thumb_selected);
        }

        /**
         * Only the image is set; the premium badge keeps whatever visibility the layout gives it.
         */
        public void bind(ItemCartoonStyle style) {
            styleImage.setImageResource(style.getIconStyleDrawable());
        }

    }

    public interface OnStyleClickListener {
        void onStyleClick(int position);
    }
}
