/*
 * Builds the fixed list of effect choices and binds each one to a rounded thumbnail in a
 * horizontal list. The list holds one blur row and one mosaic row, then one shader row for each
 * entry of AssetStore.shaderPaths. Tapping a row stores its position in selectedPosition, reports
 * the item and position to the OnItemClickListener, then rebinds every row. On rebind only the
 * selected row gets the main-color border. Rows at position 10 and above show a premium badge.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.mosaic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.util.DpUtils;

import java.util.ArrayList;
import java.util.List;

public class MosaicAdapter extends RecyclerView.Adapter<MosaicAdapter.MosaicViewHolder> {
    public List<MosaicItem> items;
    public Context context;
    /**
     * Starts at 0, the blur row, so that row is bordered before any tap. Each click overwrites it
     * with the tapped row's adapter position.
     */
    public int selectedPosition;

    public class MosaicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedImageView image;
        public ImageView premiumBadge;

        public MosaicViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.splash);
            premiumBadge = itemView.findViewById(IdRes.premium_img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The field belongs to the outer adapter, so the full rebind below moves the border
            // from the old row to this one.
            selectedPosition = getAdapterPosition();
            listener.onItemClick(items.get(selectedPosition), getAdapterPosition());
            // Rebinds every row rather than just two, which clears the old border and draws the
            // new one in one pass.
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MosaicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MosaicViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(LayoutRes.splash_view, parent, false)
        );
    }

    public interface OnItemClickListener {
        void onItemClick(MosaicAdapter.MosaicItem item, int position);
    }

    public OnItemClickListener listener;
    /**
     * Computed once from 3 dp. Selected and unselected rows use the same width and differ only in
     * color, so thumbnails never change size when the selection moves.
     */
    public int borderWidth;

    public MosaicAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
        this.borderWidth = DpUtils.dpToPx(context, 3);
        // Rows 0 and 1 use drawable icons with empty urls. Shader rows follow from row 2 in
        // AssetStore.shaderPaths order, so shaderPaths[i] lands at row i + 2.
        items.add(new MosaicItem(DrawableRes.blue_mosoic, 0, "", MosaicType.BLUR));
        items.add(new MosaicItem(DrawableRes.mosaic_2, 0, "", MosaicType.MOSAIC));
        for (int index = 0; index < AssetStore.shaderPaths.length; index++) {
            items.add(new MosaicItem(0, 0, AssetStore.shaderPaths[index], MosaicType.SHADER));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MosaicViewHolder holder, int position) {
        // Rows 10 and up carry the badge, the same limit the dialog checks for its crown icon and
        // its save path. With two fixed rows first, that means shaderPaths[8] onward.
        if (position > 9) {
            holder.premiumBadge.setVisibility(View.VISIBLE);
        } else {
            holder.premiumBadge.setVisibility(View.GONE);
        }
        // An empty url marks a built-in row whose thumbnail is its drawable resource. Shader rows
        // load their thumbnail from the asset path instead.
        if (TextUtils.isEmpty(items.get(position).getUrl())) {
            Glide.with(context)
                    .load(Integer.valueOf(items.get(position).iconRes))
                    .placeholder(com.obravia.drip.DrawableRes.default_load_image)
                    .error(com.obravia.drip.DrawableRes.default_load_error)
                    .into(holder.image);
        } else {
            Glide.with(context)
                    .load(AssetStore.toAssetUri(items.get(position).getUrl()))
                    .placeholder(com.obravia.drip.DrawableRes.default_load_image)
                    .error(com.obravia.drip.DrawableRes.default_load_error)
                    .into(holder.image);
        }
        if (selectedPosition == position) {
            holder.image.setBorderColor(AppUtils.getColor(context, ColorRes.colorMain));
            holder.image.setBorderWidth(borderWidth);
        } else {
            // Color 0 is fully transparent, so the border keeps its width but cannot be seen.
            holder.image.setBorderColor(0);
            holder.image.setBorderWidth(borderWidth);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * For BLUR and MOSAIC the dialog rebuilds its background from the original photo. SHADER rows
     * instead supply a bitmap loaded from their url.
     */
    public enum MosaicType {
        BLUR,
        MOSAIC,
        SHADER
    }

    public static class MosaicItem {
        /**
         * Read only when url is empty. Shader rows pass 0 here.
         */
        public int iconRes;
        public int reserved;
        public String url;
        public MosaicType type;

        public MosaicItem(int iconRes, int reserved, String url, MosaicType type) {
            this.iconRes = iconRes;
            this.reserved = reserved;
            this.url = url;
            this.type = type;
        }

        public String getUrl() {
            return url;
        }
    }
}
