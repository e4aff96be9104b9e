/*
 * Receives interstitial load events. A successful load immediately shows the ad held in
 * InterstitialHandler's static field and reports it. A failure is logged with its code and
 * reported, and closing does nothing.
 */
package com.fennolor.ui.ad;

import com.fennolor.ui.analytics.AnalyticsTracker;
import com.fennolor.vpn.util.Logger;
import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Logger.log("InterstitialHandler", "ad fail code : " + errorCode);
        AnalyticsTracker.logEvent("ad", "Interstitial_fail");
    }

    @Override
    public void onAdLoaded() {
        Logger.log("InterstitialHandler", "ad Success ");
        InterstitialHandler.interstitialAd.show();
        AnalyticsTracker.logEvent("ad", "showInterstitial");
    }
}
