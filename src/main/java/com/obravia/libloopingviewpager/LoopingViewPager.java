/*
 * A ViewPager subclass that, with a looping LoopPageAdapter, treats pager positions 0 and count -
 * 1 as copies to leave. One internal listener, registered directly on the superclass, makes the
 * jump once scrolling stops. Each listener added through addOnPageChangeListener is wrapped so it
 * sees positions mapped by the adapter's realPosition. setAdapter starts a looping adapter at
 * position 1.
 */
package com.obravia.libloopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obravia.libstoryviewer.adapter.LoopPageAdapter;

/**
 * A ViewPager that loops: with an infinite {@link LoopPageAdapter} it has a copy of the last page
 * before the first and of the first after the last, and jumps from a copy to the real page when a
 * swipe settles there. Page listeners get the real page index.
 */
public class LoopingViewPager extends ViewPager {

    public LoopingViewPager(@NonNull Context context) {
        this(context, null);
    }

    public LoopingViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered through super so it is not wrapped, because it must compare raw pager
        // positions with 0 and count - 1.
        super.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                PagerAdapter adapter = getAdapter();
                // Acts only once the pager has settled, so a jump never cuts into a swipe in
                // progress.
                if (state != SCROLL_STATE_IDLE || !(adapter instanceof LoopPageAdapter)
                        || !((LoopPageAdapter) adapter).isLooping()) return;
                int count = adapter.getCount();
                // Example with 3 pages and so 5 positions: settling on 0 jumps to 3 and settling
                // on 4 jumps to 1; false means no animation, so the jump onto the matching real
                // page is not seen.
                if (getCurrentItem() == 0) setCurrentItem(count - 2, false);
                else if (getCurrentItem() == count - 1) setCurrentItem(1, false);
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopPageAdapter && ((LoopPageAdapter) adapter).isLooping()) {
            // Position 1 is the first real page; position 0 is the copy before it.
            setCurrentItem(1, false);
        }
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                listener.onPageScrolled(realPosition(position), offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(realPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll states carry no position, so they pass through unchanged.
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    public int realPosition(int position) {
        PagerAdapter adapter = getAdapter();
        // Without a LoopPageAdapter, positions are returned unchanged.
        return adapter instanceof LoopPageAdapter ? ((LoopPageAdapter) adapter).realPosition(position) : position;
    }
}
