package com.obravia.libstoryviewer.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout manager that wraps around, so the first item follows the last one.
 */
public class LayoutLoopingManager extends RecyclerView.LayoutManager {

    // Horizontal scrolling is always allowed
    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    // Scrolls by dx, adding the next looped item and recycling views that left the screen
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A result of 0 means nothing to extend from, and the scroll stops here with nothing
        // consumed.
        int filledAmount = fillHorizontally(dx, recycler, state);
        if (filledAmount == 0) {
            return 0;
        }
        offsetChildrenHorizontal(-filledAmount);
        // Runs after offsetChildrenHorizontal(-filledAmount), so edges are tested at the positions left by that call.
        recycleOffscreenViews(dx, recycler, state);
        return filledAmount;
    }

    // Default layout params: wrap content in both directions
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A child is recycled only once wholly past the edge it is leaving: right edge below 0 for a
     * positive scrollDirection, left edge beyond getWidth() otherwise.
     */
    public final void recycleOffscreenViews(int scrollDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) continue;

            if (scrollDirection > 0) {
                if (child.getRight() < 0) {
                    removeAndRecycleView(child, recycler);
                }
            } else {
                if (child.getLeft() > getWidth()) {
                    removeAndRecycleView(child, recycler);
                }
            }
        }
    }

    // Lays out children left to right until the width is filled
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() <= 0) {
            return;
        }

        if (state.isPreLayout()){
            return;
        }

        detachAndScrapAttachedViews(recycler);

        int offset = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);

            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            layoutDecorated(child, offset, 0, offset + width, height);

            offset += width;

            // The child that crosses getWidth() is still laid out. With widths of 400 and getWidth() at 1000,
            // children go at 0, 400 and 800, then the loop stops.
            if (offset > getWidth()) {
                break;
            }
        }
    }

    /**
     * Adds children until the gap opened by scrollDirection is covered, and returns it
     * unchanged, so a scroll is not shortened. A result of 0 means no child was found.
     */
    public final int fillHorizontally(int scrollDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (scrollDirection > 0) {
            // Index getChildCount() - 1, the last child, despite the variable name.
            View firstView = getChildAt(getChildCount() - 1);
            if (firstView == null) {
                return 0;
            }

            int firstAdapterPosition = getPosition(firstView);

            while (firstView.getRight() - scrollDirection < getWidth()) {
                // Wraps past the end: after position getItemCount() - 1 comes 0.
                int adapterPosition = firstAdapterPosition == getItemCount() - 1 ? 0 : firstAdapterPosition + 1;
                View newView = recycler.getViewForPosition(adapterPosition);
                if (newView == null) {
                    return scrollDirection;
                }

                addView(newView);
                measureChildWithMargins(newView, 0, 0);

                int newWidth = getDecoratedMeasuredWidth(newView);
                int newHeight = getDecoratedMeasuredHeight(newView);

                layoutDecorated(newView, firstView.getRight(), 0,
                        firstView.getRight() + newWidth, newHeight);
                if (newWidth <= 0) {
                    break;
                }
                firstView = newView;
                firstAdapterPosition = adapterPosition;
            }
        } else {
            View firstView = getChildAt(0);
            if (firstView == null) {
                return 0;
            }

            int firstAdapterPosition = getPosition(firstView);

            // Children are added while firstView's left edge, once scrolled, is at or right of 0,
            // each placed to end exactly at that edge.
            while (firstView.getLeft() - scrollDirection >= 0) {
                // Wraps backwards: before position 0 comes getItemCount() - 1.
                int adapterPosition = firstAdapterPosition == 0 ? getItemCount() - 1 : firstAdapterPosition - 1;
                View newView = recycler.getViewForPosition(adapterPosition);
                if (newView == null) {
                    return 0;
                }

                addView(newView, 0);
                measureChildWithMargins(newView, 0, 0);

                int newViewWidth = getDecoratedMeasuredWidth(newView);
                int newViewHeight = getDecoratedMeasuredHeight(newView);

                layoutDecorated(newView, firstView.getLeft() - newViewWidth, 0,
                        firstView.getLeft(), newViewHeight);
                if (newViewWidth <= 0) {
                    break;
                }
                firstView = newView;
                firstAdapterPosition = adapterPosition;
            }
        }
        return scrollDirection;
    }
}
