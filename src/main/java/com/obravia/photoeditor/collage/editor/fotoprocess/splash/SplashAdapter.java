/*
 * Backs a RecyclerView of splash choices built from parallel AssetStore arrays, with the
 * constructor flag choosing which value and key arrays pair with the shared names. Each bound row
 * loads its thumbnail through Glide from the asset path of the item's key. Rows past position 14
 * get a badge, and the selected row gets a main-colour border. Tapping a row stores its position
 * as the selection and reports that item's name and value to the listener. It then rebinds every
 * row so the border follows the new selection.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.splash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.obravia.drip.DrawableRes;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.util.DpUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashAdapter extends RecyclerView.Adapter<SplashAdapter.SplashViewHolder> {

    public final Context context;
    public final int borderWidth;
    public OnSplashSelectedListener listener;
    public int selectedPosition;
    public List<SplashItem> items = new ArrayList<>();

    public SplashAdapter(Context context, OnSplashSelectedListener listener, boolean type) {
        this.context = context;
        this.listener = listener;
        // The width is converted from 3dp to pixels once and reused for every row. Selected and
        // unselected rows differ only in border colour.
        borderWidth = DpUtils.dpToPx(context, 3);
        // The loop length comes from SPLASHES_NAME, so the chosen value and key arrays must be at
        // least that long or indexing throws.
        if (type) {
            for (int i = 0; i < AssetStore.SPLASHES_NAME.length; i++) {
                items.add(new SplashItem(AssetStore.SPLASHES_NAME[i], AssetStore.SPLASHES_VALUE[i], AssetStore.SPLASHES_KEY[i]));
            }
        } else {
            for (int i = 0; i < AssetStore.SPLASHES_NAME.length; i++) {
                items.add(new SplashItem(AssetStore.SPLASHES_NAME[i], AssetStore.SPLASHES_VALUE_1[i], AssetStore.SPLASHES_KEY_1[i]));
            }
        }
    }

    @Override
    public void onBindViewHolder(SplashViewHolder holder, int position) {
        // Items after the first 15 show the premium badge
        if (position > 14) {
            // Example: position 14 (the fifteenth item) hides the badge, and position 15 shows it.
            holder.premiumBadge.setVisibility(View.VISIBLE);
        } else {
            holder.premiumBadge.setVisibility(View.GONE);
        }
        com.bumptech.glide.Glide.with(context)
                .load(AssetStore.getAssetPath(items.get(position).imageKey))
                .placeholder(DrawableRes.default_load_image)
                .error(DrawableRes.default_load_error)
                .into(holder.image);
        // selectedPosition starts at 0, so the first item is bordered before any tap.
        if (selectedPosition == position) {
            holder.image.setBorderColor(AppUtils.getColor(context, ColorRes.colorMain));
            holder.image.setBorderWidth(borderWidth);
        } else {
            // Colour 0 is fully transparent, so unselected thumbnails keep the same border inset
            // without a visible outline.
            holder.image.setBorderColor(0);
            holder.image.setBorderWidth(borderWidth);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SplashViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new SplashViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(com.obravia.photoeditor.collage.LayoutRes.splash_view, parent, false));
    }

    public class SplashViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedImageView image;
        public ImageView premiumBadge;

        public SplashViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.splash);
            premiumBadge = itemView.findViewById(IdRes.premium_img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 while the holder has no current position, and the
            // clamp below turns that into 0.
            selectedPosition = getAdapterPosition();
            // Keep the selection inside the list bounds
            if (selectedPosition < 0) selectedPosition = 0;
            if (selectedPosition >= items.size()) {
                selectedPosition = items.size() - 1;
            }
            // The third argument is the raw adapter position, not the clamped value, so it can be
            // -1 while the name and value come from item 0.
            listener.onSplashSelected(items.get(selectedPosition).name, items.get(selectedPosition).value, getAdapterPosition());
            // A full refresh rebinds all rows, which clears the old border and draws the new one.
            notifyDataSetChanged();
        }
    }

    public interface OnSplashSelectedListener {
        void onSplashSelected(String name, String value, int position);
    }

    /**
     * The listener receives only name and value, and imageKey is used only to build the
     * thumbnail's asset path.
     */
    public class SplashItem {
        public String name;
        public String value;
        public String imageKey;

        public SplashItem(String name, String value, String imageKey) {
            this.name = name;
            this.value = value;
            this.imageKey = imageKey;
        }
    }
}
