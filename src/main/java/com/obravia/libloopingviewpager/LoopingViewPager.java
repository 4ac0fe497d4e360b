package com.obravia.libloopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obravia.libstoryviewer.adapter.LoopPageAdapter;

/**
 * ViewPager that wraps around an infinite LoopPageAdapter: when a swipe settles on one of the
 * copies at either end it jumps, without animation, to the page the copy shows. Listeners and
 * setCurrentItem speak in list positions, not pager positions.
 */
public class LoopingViewPager extends ViewPager {

    public LoopingViewPager(@NonNull Context context) {
        this(context, null);
    }

    public LoopingViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                LoopPageAdapter adapter = loopAdapter();
                if (state != SCROLL_STATE_IDLE || adapter == null) {
                    return;
                }
                int current = LoopingViewPager.super.getCurrentItem();
                if (current == 0) {
                    LoopingViewPager.super.setCurrentItem(adapter.getRealCount(), false);
                } else if (current == adapter.getRealCount() + 1) {
                    LoopingViewPager.super.setCurrentItem(1, false);
                }
            }
        });
    }

    private LoopPageAdapter loopAdapter() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopPageAdapter && ((LoopPageAdapter) adapter).isInfinite()) {
            return (LoopPageAdapter) adapter;
        }
        return null;
    }

    private int toReal(int position) {
        LoopPageAdapter adapter = loopAdapter();
        return adapter == null ? position : adapter.toRealPosition(position);
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (loopAdapter() != null) {
            super.setCurrentItem(1, false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(loopAdapter() == null ? item : item + 1);
    }

    @Override
    public void addOnPageChangeListener(@NonNull final OnPageChangeListener listener) {
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(toReal(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }
}
