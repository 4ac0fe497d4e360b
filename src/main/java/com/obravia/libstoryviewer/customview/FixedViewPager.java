/*
 * Wraps both of ViewPager's touch entry points so that an IllegalArgumentException thrown inside
 * them is swallowed. Other exception types still propagate.
 */
package com.obravia.libstoryviewer.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that drops the "pointerIndex out of range" errors a fast multi-touch gesture raises
 * inside ViewPager's touch handling, instead of crashing the screen.
 */
public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False lets the event go on to the children rather than the pager taking over the
            // gesture.
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False reports the event as not consumed, so for a down event the pager receives no
            // further events of that gesture.
            return false;
        }
    }
}
