// Stand-in for the DU ad SDK's per-ad callback (no registry serves the SDK); not that SDK.
// The stand-in's NativeAd calls onAdClick when a registered view is clicked.
package com.duapps.ad;

import com.duapps.ad.entity.strategy.NativeAd;

public abstract class DuAdDataCallBack {
    public abstract void onAdError(AdError error);

    public abstract void onAdLoaded(NativeAd ad);

    public abstract void onAdClick();

    public abstract void onAdDismissed();
}
