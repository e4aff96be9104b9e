/*
 * Pairs a loaded native ad with its load time so AdManager can skip stale cache entries.
 */
package com.fennolor.ui.ad;

import com.fennolor.vpn.util.Logger;
import com.duapps.ad.DuNativeAd;

class CachedAd {
    final AdManager manager;
    public DuNativeAd ad;
    public long loadTime;

    public CachedAd(AdManager manager, DuNativeAd duNativeAd) {
        this.manager = manager;
        this.ad = duNativeAd;
        this.loadTime = System.currentTimeMillis();
    }

    // A cached ad expires twelve hours after it was loaded.
    public boolean isExpired() {
        // 3600 * 1000 * 12 is 43,200,000 ms, which fits in an int. An ad loaded at time T counts
        // as expired from T + 43,200,000 on.
        if ((System.currentTimeMillis() - loadTime) >= 3600 * 1000 * 12) {
            Logger.log("ad", "该缓存广告过期了");
            return true;
        }
        Logger.log("ad", "该缓存广告未过期");
        return false;
    }
}
