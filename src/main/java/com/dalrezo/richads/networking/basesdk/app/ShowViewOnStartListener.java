/*
 * Makes a view visible when its fade-in starts, so in a sequential AnimatorSet each view appears
 * only at its turn, with its alpha already at 0.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.animation.Animator;
import android.view.View;

public class ShowViewOnStartListener extends ScreenWellcomeLoading.AnimatorListenerBase {

    private final View target;
    private final ScreenWellcomeLoading screen;

    public ShowViewOnStartListener(ScreenWellcomeLoading screen, View target) {
        screen.super();
        this.screen = screen;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        target.setVisibility(View.VISIBLE);
    }
}
