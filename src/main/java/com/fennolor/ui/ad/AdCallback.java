/*
 * Lets an ad load report a ready ad, a failure, or a click.
 */
package com.fennolor.ui.ad;

import com.duapps.ad.DuNativeAd;

public interface AdCallback {
    void onAdReady(DuNativeAd nativeAd);

    void onAdFailed();

    void onAdClicked();
}
