/*
 * Receives the outcome of a preload started by AdManager.preloadAd. A loaded ad is wrapped with
 * its load time and stored under its placement id. An error is logged and the next id of the same
 * list is preloaded. Clicks are passed on to every registered AdCallback.
 */
package com.fennolor.ui.ad;

import android.content.Context;

import com.fennolor.ui.analytics.AnalyticsTracker;
import com.fennolor.vpn.util.Logger;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

class CacheAdListener extends DuAdListener {
    final AdManager manager;
    final Context context;
    final int type;
    final int retry;
    final long startTime;
    final int id;

    CacheAdListener(AdManager manager, Context context, int type, int retry, long startTime, int id) {
        this.manager = manager;
        this.context = context;
        this.type = type;
        this.retry = retry;
        this.startTime = startTime;
        this.id = id;
    }

    @Override
    public void onAdLoaded(DuNativeAd nativeAd) {
        Logger.log("ad", "cache.onAdLoaded");
        final long currentTime = System.currentTimeMillis();
        if (nativeAd != null) {
            final long diff = currentTime - startTime;
            if (type == 3) {
                // Only result ads (type 3) log the load time, in whole seconds; a 2500 ms load
                // gives the event name time2.
                String diffStr = "time" + String.valueOf(diff / 1000);
                AnalyticsTracker.logEvent(diffStr, "");
            }
            CachedAd cachedAd = new CachedAd(manager, nativeAd);
            manager.cache.put(id, cachedAd);
        }
    }

    @Override
    public void onClick(DuNativeAd duNativeAd) {
        Logger.log("ad", "cache.onClick");
        for (AdCallback callback : manager.listeners) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onError(DuNativeAd nativeAd, AdError error) {
        AnalyticsTracker.logEvent("error", error.getErrorMessage());

        // Increments retry so preloadAd tries the next id, stopping once retry reaches the list
        // length.
        manager.preloadAd(type, retry + 1);
    }
}
