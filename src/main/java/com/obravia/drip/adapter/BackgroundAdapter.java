/*
 * Lists background choices in a RecyclerView: a "none" entry followed by every AssetStore
 * background, each shown as a Glide thumbnail. Binding repaints each row's frame from
 * selectedPosition. A tap moves the highlight from selectedView to the tapped view, turns on the
 * DripDialog's loading state, resolves a bitmap, passes it to the listener and then turns loading
 * off. The bitmap is null for "none", comes from Glide asynchronously for http paths, and comes
 * from ImageUtils.loadBitmap synchronously otherwise.
 */
package com.obravia.drip.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.drip.DrawableRes;
import com.obravia.drip.IdRes;
import com.obravia.drip.LayoutRes;
import com.obravia.drip.activity.DripDialog;
import com.obravia.drip.utils.ImageItem;
import com.obravia.drip.utils.ImageUtils;
import com.obravia.libappglobal.view.LoadingDialog;
import com.obravia.photoeditor.base.data.AssetStore;

import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnBackgroundSelectedListener listener;
    public DripDialog dialog;
    public Context context;
    public RecyclerView recyclerView;
    /**
     * View last given the selection frame, reset to transparent on the next click; holders are
     * recycled, so by then it may display a different item.
     */
    public ImageView selectedView = null;
    /**
     * Stays NO_POSITION until position 0 is first bound or an item is clicked; each bind compares
     * against it to decide which row gets the frame.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    public ImageView noneView;
    public ArrayList<ImageItem> items = new ArrayList<>();
    /**
     * hideProgress dismisses this only when it is non-null and showing.
     */
    public ProgressDialog progressDialog;

    public BackgroundAdapter(DripDialog dialog, OnBackgroundSelectedListener listener, Context context) {
        super();
        this.listener = listener;
        this.context = context;
        this.dialog = dialog;
        new LoadingDialog(this.context);

        // The "none" entry is added first, so asset i sits at adapter position i + 1 and position
        // 0 is the default selection.
        items.add(new ImageItem("none", "none"));
        for(int i = 0; i < AssetStore.BACKGROUND_ITEMS.length; i++) {
            items.add(new ImageItem(AssetStore.BACKGROUND_ITEMS[i], AssetStore.getName(AssetStore.BACKGROUND_ITEMS[i])));
        }
    }

    /**
     * Runs the dismiss on the Activity's UI thread; the Thread wrapper is only passed as a
     * Runnable and never started, and the cast needs context to be an Activity.
     */
    public void hideProgress() {
        ((Activity) context).runOnUiThread(new Thread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position) {

        BackgroundViewHolder holder = (BackgroundViewHolder) h;
        final ImageView view = holder.bindThumbnail(items.get(position).key);

        // Positions 10 and above get the premium badge; since "none" holds position 0, that is
        // asset index 9 onward, e.g. the tenth background at position 10.
        if (position > 9) {
            holder.premiumBadge.setVisibility(View.VISIBLE);
        } else {
            holder.premiumBadge.setVisibility(View.GONE);
        }

        // Every row is first reset to the transparent frame (true means unselect), because a
        // recycled view may still carry another item's highlight.
        setItemSelected(view, true);
        if (selectedPosition == position) {
            setItemSelected(view, false);
            selectedView = view;
        }
        // With no selection yet, binding position 0 makes "none" the selected row.
        if (selectedPosition == RecyclerView.NO_POSITION && position == 0) {
            setItemSelected(view, false);
            selectedView = view;
            selectedPosition = 0;
        }

        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is switched on before the bitmap is resolved, and every branch below
                // switches it off again; the http branch does so only once Glide reports back.
                dialog.setLoading(true);
                if (selectedView != null) {
                    setItemSelected(selectedView, true);
                }

                setItemSelected(view, false);
                selectedPosition = position;
                selectedView = view;

                final String path = items.get(position).path;

                // Choosing "none" reports a null view and a null bitmap at position 0.
                if ("none".equals(items.get(position).key)) {
                    listener.onSelected(null, null, 0);
                    dialog.setLoading(false);
                } else if (path.startsWith("http")) {
                    com.bumptech.glide.Glide.with(context).asBitmap().load(path).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            hideProgress();
                            listener.onSelected(view, resource, position);
                            dialog.setLoading(false);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            dialog.setLoading(false);
                            hideProgress();
                            // A failed download still reports the tapped view and position, with a
                            // null bitmap.
                            listener.onSelected(view, null, position);
                        }
                    });
                } else {
                    // Non-http paths are decoded by ImageUtils.loadBitmap on the click's thread
                    // before the listener is called.
                    listener.onSelected(view, ImageUtils.loadBitmap(context, path), position);
                    dialog.setLoading(false);
                }
            }
        });
    }

    /**
     * unselect true paints the transparent frame and false the visible select frame; setBackground
     * exists only from API 16, so older versions use setBackgroundDrawable.
     */
    public void setItemSelected(ImageView v, boolean unselect) {
        if (unselect) {
            if (Build.VERSION.SDK_INT < 16)
                v.setBackgroundDrawable(ContextCompat.getDrawable(context, DrawableRes.select_rect_trans));
            else
                v.setBackground(ContextCompat.getDrawable(context, DrawableRes.select_rect_trans));
        } else {
            if (Build.VERSION.SDK_INT < 16)
                v.setBackgroundDrawable(ContextCompat.getDrawable(context, DrawableRes.select_rect));
            else
                v.setBackground(ContextCompat.getDrawable(context, DrawableRes.select_rect));
        }
    }

    @Override
    public BackgroundAdapter.BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.drip_background_recycler_view_item, null);
        return new BackgroundAdapter.BackgroundViewHolder(view);
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView premiumBadge;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(IdRes.drip_image_view_icon);
            this.premiumBadge = itemView.findViewById(IdRes.premium_img);
        }

        public ImageView bindThumbnail(final String key) {
            // "none" uses color_default as both placeholder and error image; other entries use the
            // loading and error images.
            if ("none".equals(key)) {
                com.bumptech.glide.Glide.with(context)
                        .load(AssetStore.getThumbnail(key))
                        .placeholder(DrawableRes.color_default)
                        .error(DrawableRes.color_default)
                        .into(thumbnail);
            } else {
                com.bumptech.glide.Glide.with(context)
                        .load(AssetStore.getThumbnail(key))
                        .placeholder(DrawableRes.default_load_image)
                        .error(DrawableRes.default_load_error)
                        .into(thumbnail);
            }

            // The "none" thumbnail gets the select frame here, but onBindViewHolder resets every
            // row right afterwards, so the frame finally shown follows selectedPosition.
            if ("none".equals(key)) {
                noneView = thumbnail;
                if (Build.VERSION.SDK_INT < 16)
                    noneView.setBackgroundDrawable(ContextCompat.getDrawable(context, DrawableRes.select_rect));
                else
                    noneView.setBackground(ContextCompat.getDrawable(context, DrawableRes.select_rect));
            }

            return thumbnail;
        }
    }

    public interface OnBackgroundSelectedListener {
        /**
         * For "none" both view and bitmap are null; on a failed remote load only the bitmap is
         * null.
         */
        void onSelected(ImageView view, Bitmap path, int position);
    }
}
