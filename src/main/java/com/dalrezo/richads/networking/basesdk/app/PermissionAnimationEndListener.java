/*
 * Runs when the logo fade-in set ends: it shows the ads-loading overlay if write-storage
 * permission is already held, then hands over to checkOnboarding.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.Manifest;
import android.animation.Animator;

public class PermissionAnimationEndListener extends ScreenWellcomePhotoRoom.BaseAnimatorListener {
    private final ScreenWellcomePhotoRoom screen;

    public PermissionAnimationEndListener(ScreenWellcomePhotoRoom screenWellcomePhotoRoom) {
        // BaseAnimatorListener is an inner class of the screen, so its constructor needs the
        // enclosing instance given through this qualified super call.
        screenWellcomePhotoRoom.super();
        this.screen = screenWellcomePhotoRoom;
    }

    public void onAnimationEnd(Animator animator) {
        if (screen.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            screen.showAdsLoading();
        }
        screen.checkOnboarding();
    }
}
