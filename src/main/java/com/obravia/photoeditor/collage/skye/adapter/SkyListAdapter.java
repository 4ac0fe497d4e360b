/*
 * Fills a list of sky images loaded from URLs with Glide, highlights the selected sky and shows a
 * premium badge from the eleventh row on. Taps and long presses are reported by bound position
 * through SkyClickListener. The adapter does not change selection itself, so the caller updates
 * SkyItem.setSelected and notifies the adapter for the highlight to move. A long press is
 * forwarded only for an item that is selected at the moment of the press.
 */
package com.obravia.photoeditor.collage.skye.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.obravia.drip.ColorResources;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.skye.model.SkyItem;

import java.util.ArrayList;

public class SkyListAdapter extends RecyclerView.Adapter<SkyListAdapter.SkyViewHolder> {
    public Context context;
    public ArrayList<SkyItem> items;
    public LayoutInflater inflater;
    public SkyClickListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(SkyClickListener listener) {
        this.listener = listener;
    }

    public interface SkyClickListener {
        void onItemLongClick(int position);

        void onItemClick2(int position);
    }

    public SkyListAdapter(ArrayList<SkyItem> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SkyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(LayoutRes.item_list_sky, parent, false);
        return new SkyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SkyViewHolder holder, int position) {
        SkyItem skyItem = items.get(position);
        // Items after the first ten are marked as premium
        if (position > 9) {
            holder.premiumImage.setVisibility(View.VISIBLE);
        } else {
            holder.premiumImage.setVisibility(View.GONE);
        }
        holder.bind(skyItem);
        // Handlers are attached only if a listener exists at bind time, so rows bound before
        // setListener stay unresponsive until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(view -> {
                listener.onItemClick2(position);
            });
            holder.itemView.setOnLongClickListener(v -> {
                // Selection is read when the long press happens, not when the row is bound, so it
                // reflects the list at that moment.
                if(items.get(position).isSelected()){
                    listener.onItemLongClick(position);
                }
                // Returning true consumes the long press in every case, so the ordinary click
                // handler does not also fire after it.
                return true;
            });
        }
    }

    public class SkyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout gravityLayout;
        public ImageView skyImage, selectedImage, premiumImage;
        public ConstraintLayout backgroundLayout;

        public SkyViewHolder(@NonNull View itemView) {
            super(itemView);
            gravityLayout = itemView.findViewById(IdRes.ll_gravity);
            backgroundLayout = itemView.findViewById(IdRes.rl_background);
            skyImage = itemView.findViewById(IdRes.img_sky_item);
            selectedImage = itemView.findViewById(IdRes.img_sky_selected_item);
            premiumImage = itemView.findViewById(IdRes.premium_img);

        }

        public void bind(SkyItem skyItem) {
            // Glide shows the placeholder while the URL loads and the error drawable if loading
            // fails. Calling into() on a recycled ImageView replaces any earlier request for that
            // view.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .load(skyItem.getUrl())
                    .placeholder(DrawableRes.default_load_image)
                    .error(DrawableRes.default_load_error);

            requestBuilder.into(skyImage);
            // The selected item gets the colorMainSelected background and a visible selection
            // image. The others get colorTint and hide the image, so recycled views are reset
            // either way.
            if (skyItem.isSelected()) {
                backgroundLayout.setBackgroundColor(AppUtils.getColorFromAttr(context, ColorResources.colorMainSelected));
                selectedImage.setVisibility(View.VISIBLE);
            } else {
                backgroundLayout.setBackgroundColor(AppUtils.getColorFromAttr(context, ColorResources.colorTint));
                selectedImage.setVisibility(View.GONE);
            }
        }
    }
}
