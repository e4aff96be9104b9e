/*
 * Receives the outcome of a direct load that AdManager.loadAdWithRetry started for a caller
 * waiting on an AdCallback. A loaded ad goes straight to the caller and starts a preload of the
 * same type. An error calls loadAdWithRetry with the next retry index, which ends in onAdFailed
 * once the list runs out. Clicks go to the caller.
 */
package com.fennolor.ui.ad;

import android.content.Context;

import com.fennolor.ui.analytics.AnalyticsTracker;
import com.fennolor.vpn.util.Logger;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

class LoadAdListener extends DuAdListener {
    final AdManager manager;
    final int type;
    final int retry;
    final AdCallback callback;
    final long startTime;
    final Context context;

    LoadAdListener(AdManager manager, int type, int retry, AdCallback callback, long startTime, Context context) {
        this.manager = manager;
        this.type = type;
        this.retry = retry;
        this.callback = callback;
        this.startTime = startTime;
        this.context = context;
    }

    @Override
    public void onAdLoaded(DuNativeAd nativeAd) {
        Logger.log("ad", "onAdLoaded");
        long currentTime = System.currentTimeMillis();
        if (nativeAd != null) {
            final long diff = currentTime - startTime;
            // As in CacheAdListener, only type 3 logs the load time in whole seconds; a 900 ms
            // load gives time0.
            if (type == 3) {
                String diffStr = "time" + String.valueOf(diff / 1000);
                AnalyticsTracker.logEvent(diffStr, "");
            }
            if (callback != null) {
                callback.onAdReady(nativeAd);
            }
            // This ad was not cached, so a preload from index 0 refills the cache for the next
            // request.
            manager.preloadAd(type, 0);
        }
    }

    @Override
    public void onClick(DuNativeAd duNativeAd) {
        Logger.log("ad", "onClick");
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onError(DuNativeAd nativeAd, AdError error) {
        Logger.log("ad", "onError : " + error.getErrorCode() + " >>> " + error.getErrorMessage());
        AnalyticsTracker.logEvent("error", error.getErrorMessage());
        // The retry rescans the cache first, so an ad preloaded in the meantime can still satisfy
        // the caller.
        manager.loadAdWithRetry(type, retry + 1, callback);
    }
}
