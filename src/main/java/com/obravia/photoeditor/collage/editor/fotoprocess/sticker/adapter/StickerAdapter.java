/*
 * Shows sticker thumbnails in a RecyclerView and, on a tap, hands the full sticker image to a
 * listener as a Bitmap. Each entry in paths is either turned into a URI by AssetStore.toUri or
 * given to Glide unchanged, depending on directUrl. Binding and clicking check the same flag, so
 * the thumbnail and the delivered bitmap come from the same source. A tap starts a second,
 * asynchronous Glide load, and the listener is called from its callback along with the adapter's
 * StickerType.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.StickerDownloader.StickerType;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    public Context context;
    /**
     * Stored by reference, not copied, and getItemCount reads its size on every call, so changes
     * to the list need a notify call before the RecyclerView shows them.
     */
    public ArrayList<String> paths;
    /**
     * Called from a Glide callback after a tap has finished loading, so it must be non-null by
     * then.
     */
    public OnStickerClickListener listener;
    /**
     * The one category value passed with every selection, whichever item was tapped.
     */
    public StickerType sticker;
    // When set, paths are loaded as given instead of being resolved through AssetStore.
    public boolean directUrl = false;

    /**
     * Static accessor the inner view holder uses to read the flag through StickerAdapter.this.
     */
    public static boolean isDirectUrl(StickerAdapter adapter) {
        return adapter.directUrl;
    }

    public static StickerType getSticker(StickerAdapter adapter) {
        return adapter.sticker;
    }

    /**
     * directUrl is unboxed into the primitive field, so passing null throws a NullPointerException
     * here.
     */
    public StickerAdapter(Context context, ArrayList<String> paths, int i, OnStickerClickListener listener, Boolean directUrl, StickerType sticker) {
        this.context = context;
        this.directUrl = directUrl;
        this.paths = paths;
        this.listener = listener;
        this.sticker = sticker;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(StickerViewHolder stickerViewHolder, int position) {
        // Exceptions thrown while starting the load are caught and printed, so a bad entry leaves
        // that row's image unchanged instead of crashing the list.
        try {
            String path = this.paths.get(position);
            Log.d("TAG", "StickerAdapter onBindViewHolder: " + path);
            // Example: with directUrl false, the path goes through AssetStore.toUri first; with
            // true, Glide gets the string exactly as stored.
            if (!this.directUrl) {
                Glide.with(this.context).load(AssetStore.toUri(path)).into(stickerViewHolder.image);
            } else {
                Glide.with(this.context).load(path).into(stickerViewHolder.image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        return new StickerViewHolder(LayoutInflater.from(this.context).inflate(LayoutRes.sticker_item, viewGroup, false));
    }

    public interface OnStickerClickListener {
        void onStickerSelected(Bitmap stickerBitmap, StickerType sticker);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        public RelativeLayout wrapper;

        public StickerViewHolder(View itemView) {
            super(itemView);
            // Both lookups need sticker_item to contain these ids with matching view types, or the
            // casts fail.
            this.image = (ImageView) itemView.findViewById(IdRes.txt_vp_item_list);
            this.wrapper = (RelativeLayout) itemView.findViewById(IdRes.sticker_wrapper);
            // The whole item view, not just the image, triggers onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (!StickerAdapter.isDirectUrl(StickerAdapter.this)) {
                // The position is read when the tap happens. With no size given, SimpleTarget asks
                // for the image at its original size, so this bitmap can be larger than the
                // thumbnail.
                Glide.with(StickerAdapter.this.context).asBitmap()
                        .load(AssetStore.toUri(StickerAdapter.this.paths.get(getAdapterPosition()))).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        StickerAdapter stickerAdapter = StickerAdapter.this;
                        // Runs only once the bitmap is ready, so a load that fails never calls the
                        // listener.
                        stickerAdapter.listener.onStickerSelected(bitmap, StickerAdapter.getSticker(stickerAdapter));
                    }
                });
            } else {
                Glide.with(StickerAdapter.this.context).asBitmap().load(StickerAdapter.this.paths.get(getAdapterPosition())).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        StickerAdapter stickerAdapter = StickerAdapter.this;
                        stickerAdapter.listener.onStickerSelected(bitmap, StickerAdapter.getSticker(stickerAdapter));
                    }
                });
            }
        }
    }
}
