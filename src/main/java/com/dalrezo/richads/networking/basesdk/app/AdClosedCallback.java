/*
 * Relays the splash ad's events to the screen held by an AdSplashTimer: showing sets openAdShown,
 * and closing takes the same route AdSplashTimer.onFinish takes directly, chosen by goToMain.
 */
package com.dalrezo.richads.networking.basesdk.app;

import com.dalrezo.richads.networking.ads.AdManager;

public class AdClosedCallback implements AdManager.AdCloseCallback {
    private final AdSplashTimer timer;

    public AdClosedCallback(AdSplashTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onAdClosed() {
        if (timer.goToMain) {
            timer.screen.showSplashView();
            timer.screen.onMainReady();
        } else {
            timer.screen.continueAfterPolicy();
            timer.screen.hideLoadingLayout();
        }
    }

    @Override
    public void onAdShowed() {
        timer.screen.openAdShown = true;
    }
}
