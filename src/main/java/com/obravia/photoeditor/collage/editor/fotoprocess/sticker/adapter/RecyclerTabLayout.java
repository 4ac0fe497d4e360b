/*
 * Keeps a horizontal RecyclerView of tabs in step with a ViewPager. setUpWithAdapter seeds the
 * adapter's currentPosition from the pager, attaches the adapter and listens to the pager; every
 * scroll or selection then goes through select, which updates the currentPosition shared with the
 * adapter, rebinds the tabs and scrolls the strip.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal strip of tabs, one per page of a ViewPager. The tab adapter (c) knows the pager;
 * the strip follows the pager's page changes and keeps the current tab highlighted and in view.
 */
public class RecyclerTabLayout extends RecyclerView {
    /**
     * With the default 0.6, a drag from page 2 that is 70% of the way to page 3 already marks tab
     * 3.
     */
    public float positionThreshold = 0.6f;
    public c<?> tabAdapter;

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /** How far (0..1) a swipe must go before the next tab becomes the current one. */
    public void setPositionThreshold(float positionThreshold) {
        this.positionThreshold = positionThreshold;
    }

    public void setUpWithAdapter(final c<?> adapter) {
        tabAdapter = adapter;
        // Set before setAdapter so the first bind already highlights the pager's current page.
        adapter.currentPosition = adapter.b_3.getCurrentItem();
        setAdapter(adapter);
        adapter.b_3.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times per swipe; select ignores repeats of the
                // position it already holds.
                select(positionOffset > positionThreshold ? position + 1 : position);
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void select(int position) {
        if (tabAdapter.currentPosition != position) {
            tabAdapter.currentPosition = position;
            // Rebinds every tab, so both the old and the new current tab redraw.
            tabAdapter.notifyDataSetChanged();
            scrollToPosition(position);
        }
    }

    /**
     * Base of the tab adapters: b_3 is the pager, a() the current tab and b() the pager again.
     */
    public static abstract class c<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
        public ViewPager b_3;
        public int currentPosition;

        public c(ViewPager viewPager) {
            b_3 = viewPager;
        }

        public int a() {
            return currentPosition;
        }

        public ViewPager b() {
            return b_3;
        }
    }
}
