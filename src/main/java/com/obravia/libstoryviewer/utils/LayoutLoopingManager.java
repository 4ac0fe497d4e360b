package com.obravia.libstoryviewer.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout manager that wraps around, so the first item follows the last one.
 */
public class LayoutLoopingManager extends RecyclerView.p {

    // Horizontal scrolling is always allowed
    @Override
    public boolean a() {
        return true;
    }

    // Scrolls by dx, adding the next looped item and recycling views that left the screen
    @Override
    public int a(int dx, RecyclerView.v recycler, RecyclerView.z state) {
        // A result of 0 means nothing to extend from, and the scroll stops here with nothing
        // consumed.
        int filledAmount = fillHorizontally(dx, recycler, state);
        if (filledAmount == 0) {
            return 0;
        }
        e(-filledAmount);
        // Runs after e(-filledAmount), so edges are tested at the positions left by that call.
        recycleOffscreenViews(dx, recycler, state);
        return filledAmount;
    }

    // Default layout params: wrap content in both directions
    @Override
    public RecyclerView.LayoutParams c() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A child is recycled only once wholly past the edge it is leaving: right edge below 0 for a
     * positive scrollDirection, left edge beyond r() otherwise.
     */
    public final void recycleOffscreenViews(int scrollDirection, RecyclerView.v recycler, RecyclerView.z state) {
        for (int i = 0; i < e(); i++) {
            View child = d(i);
            if (child == null) continue;

            if (scrollDirection > 0) {
                if (child.getRight() < 0) {
                    a(child, recycler);
                }
            } else {
                if (child.getLeft() > r()) {
                    a(child, recycler);
                }
            }
        }
    }

    // Lays out children left to right until the width is filled
    @Override
    public void e(RecyclerView.v recycler, RecyclerView.z state) {
        if (j() <= 0) {
            return;
        }

        if (state.d()){
            return;
        }

        a(recycler);

        int offset = 0;
        for (int i = 0; i < j(); i++) {
            View child = recycler.d(i);
            b(child);
            a(child, 0, 0);

            int width = h(child);
            int height = g(child);
            a(child, offset, 0, offset + width, height);

            offset += width;

            // The child that crosses r() is still laid out. With widths of 400 and r() at 1000,
            // children go at 0, 400 and 800, then the loop stops.
            if (offset > r()) {
                break;
            }
        }
    }

    /**
     * Adds at most one child per call, whatever the size of scrollDirection, and returns it
     * unchanged, so a scroll is not shortened. A result of 0 means no child was found.
     */
    public final int fillHorizontally(int scrollDirection, RecyclerView.v recycler, RecyclerView.z state) {
        if (scrollDirection > 0) {
            // Index e() - 1, the last child, despite the variable name.
            View firstView = d(e() - 1);
            if (firstView == null) {
                return 0;
            }

            int firstAdapterPosition = l(firstView);

            if (firstView.getRight() < r()) {
                // Wraps past the end: after position j() - 1 comes 0.
                int adapterPosition = firstAdapterPosition == j() - 1 ? 0 : firstAdapterPosition + 1;
                View newView = recycler.d(adapterPosition);
                if (newView == null) {
                    return scrollDirection;
                }

                b(newView);
                a(newView, 0, 0);

                int newWidth = h(newView);
                int newHeight = g(newView);

                a(newView, firstView.getRight(), 0,
                        firstView.getRight() + newWidth, newHeight);
            }
        } else {
            View firstView = d(0);
            if (firstView == null) {
                return 0;
            }

            int firstAdapterPosition = l(firstView);

            // A child is added only while firstView's left edge is at or right of 0, and it is
            // placed to end exactly at that edge.
            if (firstView.getLeft() >= 0) {
                // Wraps backwards: before position 0 comes j() - 1.
                int adapterPosition = firstAdapterPosition == 0 ? j() - 1 : firstAdapterPosition - 1;
                View newView = recycler.d(adapterPosition);
                if (newView == null) {
                    return 0;
                }

                b(newView, 0);
                a(newView, 0, 0);

                int newViewWidth = h(newView);
                int newViewHeight = g(newView);

                a(newView, firstView.getLeft() - newViewWidth, 0,
                        firstView.getLeft(), newViewHeight);
            }
        }
        return scrollDirection;
    }
}
