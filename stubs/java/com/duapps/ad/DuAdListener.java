// Stand-in for the DU ad SDK's load listener (no registry serves the SDK); not that SDK.
package com.duapps.ad;

public abstract class DuAdListener {
    public abstract void onAdLoaded(DuNativeAd ad);

    public abstract void onError(DuNativeAd ad, AdError error);

    public abstract void onClick(DuNativeAd ad);
}
