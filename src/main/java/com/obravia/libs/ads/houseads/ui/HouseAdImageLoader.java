/*
 * Wraps Glide so callers pass only a view, a URL and a placeholder resource; the same resource
 * shows while loading and when the load fails.
 */
package com.obravia.libs.ads.houseads.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a house ad's icon or banner from its URL into an ImageView, showing the placeholder until
 * (or instead of, on failure) the image.
 */
public class HouseAdImageLoader {
    private final Context context;

    public HouseAdImageLoader(Context context) {
        this.context = context;
    }

    public void loadImage(ImageView imageView, String url, int placeholderRes) {
        // Glide.with(context) ties the request to that context's lifecycle, so it stops when an
        // activity context is destroyed.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /** Same as loadImage. */
    public void load(ImageView imageView, String url, int placeholderRes) {
        loadImage(imageView, url, placeholderRes);
    }
}
