/*
 * Feeds touches that land on a child into a GestureDetector, whose tap and long-press results call
 * the callback with that child and its adapter position. It never intercepts, so scrolling and
 * child clicks keep working.
 */
package com.obravia.artnew;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on the items of a RecyclerView, with the item's position.
 */
public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {
    public interface RecyclerClickCallback {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public final RecyclerClickCallback callback;
    public final GestureDetector gestureDetector;

    public RecyclerClickListener(Context context, final RecyclerView recyclerView, RecyclerClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true for the lifting
                // event of a tap, which is when onInterceptTouchEvent reports the click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) when the item is being
                    // removed or is not yet laid out.
                    RecyclerClickListener.this.callback.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // The child test runs first, so touches outside every item never reach the detector.
        if (child != null && gestureDetector.onTouchEvent(event)) {
            callback.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
