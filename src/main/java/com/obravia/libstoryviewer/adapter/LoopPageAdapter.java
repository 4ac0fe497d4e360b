/*
 * Supplies one ImageView per paywall page to a ViewPager. getCount and instantiateItem both go
 * through isLooping, so they always agree on whether the padded layout is in use. Every page shows
 * the same drawable, and its list entry is kept only as the view's tag.
 */
package com.obravia.libstoryviewer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ez.photo.editor.sketchcartoon.R;

import java.util.ArrayList;

/**
 * The paywall's feature pages, one picture each. When infinite (and there is more than one page) it
 * adds a copy of the last page at the front and of the first at the end, for LoopingViewPager.
 */
public class LoopPageAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<Integer> pages;
    public boolean infinite;

    public LoopPageAdapter(Context context, ArrayList<Integer> pages, boolean infinite) {
        this.context = context;
        this.pages = pages;
        this.infinite = infinite;
    }

    public boolean isLooping() {
        return infinite && pages.size() > 1;
    }

    /**
     * Maps a pager position to a list index. With 3 pages the pager has 5 positions: position 0,
     * the front copy, gives (0-1+3)%3 = 2; positions 1 to 3 give 0 to 2; and position 4, the end
     * copy, gives 6%3 = 0. Adding the size keeps the left operand non-negative at position 0.
     */
    public int realPosition(int position) {
        if (!isLooping()) return position;
        return (position - 1 + pages.size()) % pages.size();
    }

    @Override
    public int getCount() {
        return isLooping() ? pages.size() + 2 : pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setImageResource(R.drawable.image_premium_dialog);
        page.setTag(pages.get(realPosition(position)));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
