/*
 * Feeds a ViewPager with zoomable image pages, one per path. instantiateItem inflates a page,
 * loads the prefixed path into its ImageViewTouch with Glide, and adds the page to the container.
 * It returns the page view itself as the key, which isViewFromObject matches by identity and
 * destroyItem removes.
 */
package com.obravia.photoeditor.collage.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    public Activity activity;
    public ArrayList<String> paths;
    public LayoutInflater inflater;

    public ImagePagerAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view returned by instantiateItem, cast to the layout's root type
        // before removal.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the container so layout params resolve, but not attached, because addView
        // below attaches it.
        View viewLayout = inflater.inflate(LayoutRes.dalrezo_showphoto_item,
                container, false);

        ImageViewTouch imgDisplay = (ImageViewTouch) viewLayout
                .findViewById(IdRes.imgDisplay);
        String path = paths.get(position);
        // Paths without a known prefix get the default one
        if (!path.startsWith(AppUtils.secondaryPrefix) && !path.startsWith(AppUtils.defaultPrefix)) {
            // For example, a bare file path gets AppUtils.defaultPrefix prepended, while a path
            // already carrying either prefix is loaded unchanged.
            path = AppUtils.defaultPrefix + path;
        }
        Glide.with(activity)
                .load(path)
                .placeholder(DrawableRes.default_load_image)
                .error(DrawableRes.default_load_error)
                .into(imgDisplay);
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by reference because instantiateItem returns the view itself as the
        // key.
        return view == object;
    }

}
