// Stand-in for the DU ad SDK's wrapper of an AdMob-served ad (no registry serves the SDK); not
// that SDK. The stand-in serves no AdMob ads, so nothing creates one; it lets the callers compile.
package com.duapps.ad.admob;

import com.duapps.ad.entity.strategy.NativeAd;

public class NativeAdAMWrapper extends NativeAd {
    public Object mNativeAppInstallAd;
    public Object mNativeContentAd;

    public NativeAdAMWrapper() {
        super(null, new org.json.JSONObject(), null);
    }

    public boolean isInstallAd() {
        return mNativeAppInstallAd != null;
    }

    public boolean isContentAd() {
        return mNativeContentAd != null;
    }

    public NativeAdAMWrapper getAdmobNativeAd() {
        return this;
    }
}
