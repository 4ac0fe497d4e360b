/*
 * Lists the double-exposure overlay pictures for a RecyclerView and reports taps on them.
 * loadFilters fills the list once from the asset folder, and each bind decodes that item's
 * thumbnail from assets. A tap passes the tapped Filter, its view and its current position to the
 * listener set through setOnFilterSelectedListener. Filter objects also decode the full overlay
 * for callers, through decode or loadBitmap.
 */
package com.obravia.doubleexposuremodule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.drip.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The double-exposure overlays: "none.png" first, then each picture in assets/double_exposure. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    /**
     * Every Filter name is resolved inside this asset folder, including "none.png", which must
     * also sit there or its thumbnail stays empty.
     */
    public static final String FOLDER = "double_exposure";

    public interface OnFilterSelectedListener {
        void onFilterSelected(Filter filter, View itemView, int position);
    }

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    public static class Filter {
        public String fileName;

        public Filter(String fileName) {
            this.fileName = fileName;
        }

        /**
         * Returns null when the asset cannot be opened or BitmapFactory cannot decode it; the
         * stream is closed either way.
         */
        public Bitmap decode(Context context) {
            try (InputStream in = context.getAssets().open(FOLDER + "/" + fileName)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * Runs on the caller's thread and calls back before returning; when decoding gives null
         * the callback is simply never called.
         */
        public void loadBitmap(Context context, BitmapCallback callback) {
            Bitmap bitmap = decode(context);
            if (bitmap != null) {
                callback.onBitmap(bitmap);
            }
        }
    }

    private final Context context;
    private final List<Filter> filters = new ArrayList<>();
    private OnFilterSelectedListener listener;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Always starts the list with "none.png" and then adds the other names in sorted order, so a
     * "none.png" in the folder is not listed twice; if listing fails, the list holds only
     * "none.png".
     */
    public void loadFilters() {
        filters.clear();
        filters.add(new Filter("none.png"));
        try {
            String[] names = context.getAssets().list(FOLDER);
            Arrays.sort(names);
            for (String name : names) {
                if (!name.equals("none.png")) {
                    filters.add(new Filter(name));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Called even after a listing failure, so the view always shows at least the "none.png"
        // entry.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_double_exposure, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Filter filter = filters.get(position);
        // Decodes the full asset on the UI thread on every bind; a null result leaves the
        // thumbnail empty.
        holder.thumb.setImageBitmap(filter.decode(context));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens rather than taken from the bind, so it
                // follows later list changes; it can be RecyclerView.NO_POSITION if the item is
                // already being removed.
                listener.onFilterSelected(filter, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img_double_item);
        }
    }
}
