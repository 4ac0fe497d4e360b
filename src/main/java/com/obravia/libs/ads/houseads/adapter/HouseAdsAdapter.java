/*
 * A RecyclerView adapter that shows HouseAd items as icon-over-title cells built in code, with no
 * layout file. setAds replaces the whole list and redraws it. Binding loads each icon through
 * HouseAdImageLoader, and a tap opens the ad's store page by package name.
 */
package com.obravia.libs.ads.houseads.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.DrawableRes;
import com.dalrezo.richads.StringRes;
import com.obravia.libs.ads.houseads.bean.HouseAd;
import com.obravia.libs.ads.houseads.ui.HouseAdImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of house ads: icon and title; a tap opens the app's store page.
 */
public class HouseAdsAdapter extends RecyclerView.Adapter<HouseAdsAdapter.Holder> {
    private final Context context;
    private final HouseAdImageLoader imageLoader;
    /**
     * The adapter's own list; setAds copies into it, so later changes to the caller's list don't
     * show until setAds is called again.
     */
    private final List<HouseAd> ads = new ArrayList<>();

    public HouseAdsAdapter(Context context) {
        this.context = context;
        this.imageLoader = new HouseAdImageLoader(context);
    }

    /**
     * newAds must not be null, since addAll is called on it; notifyDataSetChanged rebinds every
     * row.
     */
    public void setAds(List<HouseAd> newAds) {
        ads.clear();
        ads.addAll(newAds);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 64 dp in pixels, truncated: at density 3 that is 192, giving cells 288 pixels wide, one
        // and a half icons, so that two-line titles have room.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(size + size / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setMaxLines(2);
        item.addView(title);
        return new Holder(item, icon, title);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HouseAd ad = ads.get(position);
        holder.title.setText(ad.getTitle());
        // A null or empty URL skips the loader and shows the default icon at once.
        if (ad.getIconUrl() == null || ad.getIconUrl().isEmpty()) {
            holder.icon.setImageResource(DrawableRes.rich_icon_default);
        } else {
            // Runs on every bind, so a recycled cell gets the new ad's icon in place of the old
            // one.
            imageLoader.loadImage(holder.icon, ad.getIconUrl(), DrawableRes.rich_icon_default);
        }
        // The store link from the string resource gets the package name appended;
        // FLAG_ACTIVITY_NEW_TASK is needed because context need not be an activity.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(context.getString(StringRes.powerads_link_googleplay) + ad.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    /**
     * Keeps the two child views so binding needs no view lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(LinearLayout item, ImageView icon, TextView title) {
            super(item);
            this.icon = icon;
            this.title = title;
        }
    }
}
