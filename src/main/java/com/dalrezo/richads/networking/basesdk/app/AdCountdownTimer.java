/*
 * Polls at each tick until an ad can be shown, the network is gone or NO_NET is configured, or
 * time runs out, then decides once what follows. If no ad has been shown yet it opens the splash
 * ad with an AdCloseListener, which routes later; otherwise it moves the screen on directly, with
 * goNext choosing between completing navigation and restarting the splash flow.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.os.CountDownTimer;
import android.util.Log;

import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.obravia.libs.ads.houseads.utils.HouseAdUtils;

public class AdCountdownTimer extends CountDownTimer {
    public final ScreenWellcomePhotoRoom screen;

    /**
     * True when started from navigateNext through startCountdown(true), which shows the splash and
     * completes navigation afterwards. False when started from checkOnboarding, which restarts the
     * splash flow instead.
     */
    public final boolean goNext;

    public AdCountdownTimer(ScreenWellcomePhotoRoom screenWellcomePhotoRoom, long millisInFuture, long countDownInterval, boolean needSplash) {
        super(millisInFuture, countDownInterval);
        this.screen = screenWellcomePhotoRoom;
        this.goNext = needSplash;
    }

    public void onTick(long millisUntilFinished) {
        int flag = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
        if (!HouseAdUtils.isNetworkAvailable(screen.activity) || flag == AdConfig.AdNetwork.NO_NET.ordinal()) {
            // Calling onFinish by hand and then cancel stops the remaining ticks and the timer's
            // own onFinish, so the ad step runs only once.
            onFinish();
            cancel();
            return;
        }
        Log.d(ScreenWellcomePhotoRoom.logTag, "onTick: 1" + millisUntilFinished);
        if (AdManager.canShowAd()) {
            onFinish();
            cancel();
        }
    }

    public void onFinish() {
        Log.d(ScreenWellcomePhotoRoom.logTag, "onFinish");
        // adShown is set by AdCloseListener.onAdShowed or by the open-ad path in navigateNext;
        // while it is false the ad is requested and routing waits for the listener.
        if(!screen.adShown) {
            //...open your Splash here with OnAdCloseListener...
            AdManager.showSplashAndClose(screen.activity, new AdCloseListener(this));
        } else if(goNext) {
            screen.showSplash();
            screen.onNavigationComplete();
        } else {
            screen.startSplashFlow();
            screen.hideAdsLoading();
        }
    }
}
