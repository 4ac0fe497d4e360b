/*
 * Routes the welcome screen onward once the ad opened by AdCountdownTimer is shown or closed. The
 * timer's goNext flag picks the route on close: either show the splash and complete navigation, or
 * restart the splash flow.
 */
package com.dalrezo.richads.networking.basesdk.app;

import com.dalrezo.richads.networking.ads.AdManager;

public class AdCloseListener implements AdManager.AdCloseCallback {
    private final AdCountdownTimer countdown;

    /**
     * Holds the timer, not the screen, so it can read both goNext and the screen the timer points
     * at.
     */
    public AdCloseListener(AdCountdownTimer countdown) {
        this.countdown = countdown;
    }

    @Override
    public void onAdClosed() {
        if(countdown.goNext) {
            countdown.screen.showSplash();
            countdown.screen.onNavigationComplete();
        } else {
            countdown.screen.startSplashFlow();
            countdown.screen.hideAdsLoading();
        }
    }

    @Override
    public void onAdShowed() {
        // Marks the ad as seen so that later passes through navigateNext and
        // AdCountdownTimer.onFinish do not request another ad.
        countdown.screen.adShown = true;
    }
}
