/*
 * Shows downloadable fonts as preview images, each row with a download button and a premium badge.
 * Binding loads the preview with Glide from the path AssetStore gives for the CollageLabel's
 * second value, wires the button to the FontDownloadClickListener with the row position, and shows
 * the badge only when AppPreferences reports the user is not premium. The button and badge are
 * looked up by id and may be absent from the layout, so every use of them is guarded by a null
 * check.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.addtext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.model.CollageLabel;

import java.util.ArrayList;

public class FontDownloadAdapter extends RecyclerView.Adapter<FontDownloadAdapter.FontDownloadViewHolder> {
    public ArrayList<CollageLabel> fonts;
    public LayoutInflater inflater;
    private Context context;
    public FontDownloadClickListener listener;

    public FontDownloadAdapter(ArrayList<CollageLabel> fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public FontDownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.item_font_download, parent, false);
        return new FontDownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontDownloadViewHolder holder, int position) {
        // The image is loaded before the listener and badge are set, so the row always gets its
        // preview even without a listener.
        holder.bind(fonts.get(position));
        
        // Set click listener for download button
        if (listener != null && holder.downloadButton != null) {
            // Without a listener at bind time the button gets no handler; the position is the one
            // captured at this bind.
            holder.downloadButton.setOnClickListener(v -> listener.onDownloadClick(position));
        }
        
        // Show/hide premium badge
        if (!AppPreferences.isPremium()) {
            // findViewById returns null when the layout lacks the id, so the badge is touched only
            // if it exists.
            if (holder.premiumBadge != null) {
                holder.premiumBadge.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.premiumBadge != null) {
                holder.premiumBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public void setListener(FontDownloadClickListener listener) {
        this.listener = listener;
    }

    public class FontDownloadViewHolder extends RecyclerView.ViewHolder {
        public ImageView fontImage;
        /**
         * Private, yet read directly by onBindViewHolder, which Java allows since the holder is
         * nested in the adapter.
         */
        private Button downloadButton;
        private ImageView premiumBadge;

        public FontDownloadViewHolder(View itemView) {
            super(itemView);
            fontImage = itemView.findViewById(IdRes.img_font);
            downloadButton = itemView.findViewById(IdRes.btn_download_font);
            premiumBadge = itemView.findViewById(IdRes.primium_show);
        }

        public void bind(CollageLabel font) {
            // Shows the placeholder drawable while loading and the error drawable if the load
            // fails; the outer adapter's context is used as the Glide scope.
            Glide.with(context)
                    .load(AssetStore.getPath(font.getSecond()))
                    .placeholder(DrawableRes.default_load_image)
                    .error(DrawableRes.default_load_error)
                    .into(fontImage);
        }
    }

    /**
     * Receives the adapter position of the row whose download button was tapped.
     */
    public interface FontDownloadClickListener {
        void onDownloadClick(int position);
    }
}
