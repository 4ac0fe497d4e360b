// Stand-in for the drawer-behavior library's AdvanceDrawerLayout (com.infideap.drawerbehavior),
// which no registry here serves: a DrawerLayout that scales, lifts and turns the content while a drawer
// slides open.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class AdvanceDrawerLayout extends DrawerLayout {
    private final float[] scales = {1f, 1f};
    private final float[] elevations = {0f, 0f};
    private final float[] rotations = {0f, 0f};
    private final boolean[] custom = {false, false};

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                int side = side(((LayoutParams) drawerView.getLayoutParams()).gravity);
                if (custom[side]) {
                    return;
                }
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child == drawerView || isDrawerView(child)) {
                        continue;
                    }
                    float scale = 1f - (1f - scales[side]) * slideOffset;
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                    ViewCompat.setElevation(child, elevations[side] * slideOffset);
                    child.setRotationY((side == 0 ? -1 : 1) * rotations[side] * slideOffset);
                }
            }
        });
    }

    private int side(int gravity) {
        int absolute = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this));
        return (absolute & Gravity.RIGHT) == Gravity.RIGHT ? 1 : 0;
    }

    private boolean isDrawerView(View child) {
        return ((LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY;
    }

    public void setViewScale(int gravity, float percentage) {
        scales[side(gravity)] = percentage;
    }

    public void setViewElevation(int gravity, float elevation) {
        elevations[side(gravity)] = elevation;
    }

    public void setViewRotation(int gravity, float degree) {
        rotations[side(gravity)] = degree;
    }

    /** The drawer on this side slides over the content without scaling it. */
    public void useCustomBehavior(int gravity) {
        custom[side(gravity)] = true;
    }
}
