/*
 * Makes the target view visible as soon as its fade-in starts; ScreenWellcome.fadeIn attaches it
 * to each fade.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.animation.Animator;
import android.view.View;

public class ViewShowAnimatorListener extends ScreenWellcome.BaseAnimatorListener {
    public final ScreenWellcome outer;
    public final View animatedView;

    public ViewShowAnimatorListener(ScreenWellcome outer, View animatedView) {
        // Binds the inner base class to the activity; a null view is skipped when the animation
        // starts.
        outer.super();
        this.outer = outer;
        this.animatedView = animatedView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (animatedView != null) {
            animatedView.setVisibility(View.VISIBLE);
        }
    }
}
