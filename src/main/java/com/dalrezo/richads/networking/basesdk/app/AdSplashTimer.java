/*
 * Polls for up to the given time whether an AdManager ad can be shown, then shows it and routes
 * the splash screen onward. Each tick ends the wait early when the network is unavailable, the
 * configured priority is NO_NET, or an ad is ready. onFinish then either hands off to AdManager
 * with an AdClosedCallback or, when openAdShown is already set, routes directly. goToMain picks
 * the route: splash and onMainReady, or continueAfterPolicy.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.os.CountDownTimer;
import android.util.Log;

import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.obravia.libs.ads.houseads.utils.HouseAdUtils;

public class AdSplashTimer extends CountDownTimer {
    public final boolean goToMain;
    public final ScreenWellcomeLoading screen;

    public AdSplashTimer(ScreenWellcomeLoading screen, long millisInFuture, long countDownInterval, boolean goToMain) {
        super(millisInFuture, countDownInterval);
        this.screen = screen;
        this.goToMain = goToMain;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int defaultFlag = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
        boolean hasNetwork =
                HouseAdUtils.isNetworkAvailable(screen.activity) && defaultFlag != AdConfig.AdNetwork.NO_NET.ordinal();
        if (!hasNetwork) {
            // Calling onFinish by hand and then cancel stops later ticks and the timer's own
            // onFinish, so the handoff happens once.
            onFinish();
            cancel();
        } else {
            Log.d(ScreenWellcomeLoading.TAG, "onTick: 1" + millisUntilFinished);

            if (AdManager.canShowAd()) {
                onFinish();
                cancel();
            }
        }

    }

    @Override
    public void onFinish() {
        if (!screen.openAdShown) {
            AdClosedCallback closedCallback = new AdClosedCallback(this);
            AdManager.showSplashAndClose(screen.activity, closedCallback);
            return;
        }
        if (goToMain) {
            screen.showSplashView();
            screen.onMainReady();
        } else {
            screen.continueAfterPolicy();
            screen.hideLoadingLayout();
        }
    }
}
