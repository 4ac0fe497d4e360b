package com.obravia.libstoryviewer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a LoopingViewPager, one per number in the list. When infinite, a copy of the last page
 * stands before the first and a copy of the first after the last, so the pager can wrap around.
 */
public class LoopPageAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<Integer> pages;
    private final boolean infinite;

    public LoopPageAdapter(Context context, ArrayList<Integer> pages, boolean infinite) {
        this.context = context;
        this.pages = pages;
        this.infinite = infinite;
    }

    public boolean isInfinite() {
        return infinite && pages.size() > 1;
    }

    public int getRealCount() {
        return pages.size();
    }

    /** The list index shown at a pager position. */
    public int toRealPosition(int position) {
        if (!isInfinite()) {
            return position;
        }
        return (position - 1 + pages.size()) % pages.size();
    }

    @Override
    public int getCount() {
        return isInfinite() ? pages.size() + 2 : pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setTextSize(48);
        page.setTextColor(Color.WHITE);
        page.setText(String.valueOf(pages.get(toRealPosition(position)) + 1));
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
