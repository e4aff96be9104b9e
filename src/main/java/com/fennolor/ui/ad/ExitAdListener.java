/*
 * Listener set on an exit ad that AdManager.fetchExitAd hands out. The ad is already loaded, so
 * load and error events do nothing. Clicks go to the caller's AdCallback when one was given.
 */
package com.fennolor.ui.ad;

import com.fennolor.vpn.util.Logger;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

class ExitAdListener extends DuAdListener {
    final AdManager manager;
    final AdCallback callback;

    ExitAdListener(AdManager manager, AdCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(DuNativeAd duNativeAd) {
    }

    @Override
    public void onError(DuNativeAd duNativeAd, AdError adError) {
    }

    @Override
    public void onClick(DuNativeAd duNativeAd) {
        Logger.log("ad", "onClick");
        if (callback != null) {
            callback.onAdClicked();
        }
    }
}
