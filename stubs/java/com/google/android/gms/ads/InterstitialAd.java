// Stand-in for Google Mobile Ads' interstitial (no ad service here); not that SDK. loadAd always
// loads: the listener set by then hears onAdLoaded on the main thread. show() records that it was
// shown (getLastShown()).
package com.google.android.gms.ads;

import android.content.Context;

import standin.StandIn;

public class InterstitialAd {
    private static InterstitialAd lastShown;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        StandIn.main(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        lastShown = this;
    }

    /** The interstitial shown last in this process, or null. */
    public static InterstitialAd getLastShown() {
        return lastShown;
    }
}
