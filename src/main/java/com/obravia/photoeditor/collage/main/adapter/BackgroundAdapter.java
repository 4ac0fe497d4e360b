/*
 * Backs a RecyclerView of collage backgrounds and loads each item's image from the URL that
 * ServerData builds from its path. onCreateViewHolder inflates a holder that looks up its child
 * views once. onBindViewHolder marks premium items, binds the image, and attaches a click handler
 * that reports the position to the listener. The listener must be set before items are bound,
 * because rows bound while it is null get no new handler until they are rebound.
 */
package com.obravia.photoeditor.collage.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obravia.drip.DripDrawableRes;
import com.obravia.photoeditor.base.data.ServerData;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.model.CollageItemPath;

import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<CollageItemPath> backgrounds;
    /**
     * Receives the position of a tapped item. It may be null, in which case binding attaches no
     * click handler.
     */
    public OnBackgroundClickListener listener;

    public interface OnBackgroundClickListener {
        void onBackgroundClick(int position);
    }

    public BackgroundAdapter(Context context, ArrayList<CollageItemPath> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    public void setListener(OnBackgroundClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so layout params resolve, but not attached, because
        // RecyclerView attaches the view itself.
        View backgroundView = inflater.inflate(LayoutRes.item_background, parent, false);
        return new BackgroundViewHolder(backgroundView);
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder backgroundViewHolder, final int position) {
        final CollageItemPath background = backgrounds.get(position);
        // Items after the first ten are marked as premium
        if (position >9){
            backgroundViewHolder.premiumImage.setVisibility(View.VISIBLE);
        }else{
            backgroundViewHolder.premiumImage.setVisibility(View.GONE);
        }
        backgroundViewHolder.bind(background);
        if (listener != null) {
            // The handler captures the position at bind time, so it can be stale if items shift
            // without a rebind. A recycled holder bound while the listener is null keeps any
            // handler set on it earlier.
            backgroundViewHolder.itemView.setOnClickListener(v -> listener.onBackgroundClick(position));
        }

    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {

        public ImageView backgroundImage;
        public ImageView downloadImage;
        public ProgressBar loadingBar;
        public ImageView premiumImage;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            backgroundImage = (ImageView) itemView.findViewById(IdRes.img_background);
            downloadImage = (ImageView) itemView.findViewById(IdRes.img_download_img);
            loadingBar = (ProgressBar) itemView.findViewById(IdRes.loading_img);
            premiumImage = (ImageView) itemView.findViewById(IdRes.premium_img);
        }

        public void bind(CollageItemPath collageEntry) {
            // The path is turned into a server URL first. The placeholder shows while fetching,
            // and the error drawable shows if the load fails.
            Glide.with(context)
                    .load(ServerData.getImageUrl(collageEntry.getPath()))
                    .placeholder(DripDrawableRes.default_load_image)
                    .error(DripDrawableRes.default_load_error)
                    .into(backgroundImage);
        }

    }
}
