/*
 * A FrameLayout forced square at measure time.
 */
package com.obravia.libstoryviewer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame whose height always equals its width, used for the big tool tiles of the home screen.
 */
public class SquareView extends FrameLayout {

    public SquareView(Context context) {
        super(context);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both axes measures the height under the width's constraint,
        // so any height given in the layout is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
