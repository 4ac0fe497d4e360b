/*
 * Runs when the splash fade-in sequence ends: it shows the loading layout if storage permission is
 * already held, then hands to checkFirstLaunch to choose between the first-launch ad wait and the
 * policy step.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.Manifest;
import android.animation.Animator;

public class AnimationEndListener extends ScreenWellcomeLoading.AnimatorListenerBase {
    private final ScreenWellcomeLoading screen;

    public AnimationEndListener(ScreenWellcomeLoading screen) {
        screen.super();
        this.screen = screen;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (screen.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            screen.showLoadingLayout();
        }
        screen.checkFirstLaunch();
    }
}
