/*
 * Makes a view visible at the moment its fade-in animator starts, so a hidden view appears while
 * its alpha rises from 0.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.animation.Animator;
import android.view.View;

public class ShowOnStartListener extends ScreenWellcomePhotoRoom.BaseAnimatorListener {
    private final ScreenWellcomePhotoRoom screen;
    private final View view;

    public ShowOnStartListener(ScreenWellcomePhotoRoom screenWellcomePhotoRoom, View view) {
        // The base listener is an inner class of the screen, so the screen instance must be passed
        // through this qualified super call.
        screenWellcomePhotoRoom.super();
        this.screen = screenWellcomePhotoRoom;
        this.view = view;
    }

    public void onAnimationStart(Animator animator) {
        view.setVisibility(View.VISIBLE);
    }
}
