/*
 * Receives callbacks from a popup ad that displays itself, and ignores load and error callbacks. A
 * click is reported with the manager's source tag. Dismissal releases the manager's ad, so a later
 * popup finds nothing until a new load.
 */
package com.daldato.outerads.ad.popup;

import com.daldato.outerads.AdStats;
import com.dl.shell.common.utils.Logger;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.strategy.NativeAd;

class PopupAdDataCallback extends DuAdDataCallBack {
    final PopupAdActivity activity;
    final NativeAd ad;

    PopupAdDataCallback(PopupAdActivity activity, NativeAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onAdError(final AdError error) {
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
    }

    @Override
    public void onAdClick() {
        if (Logger.isDebug()) Logger.d("PopupAdActivity", "onClick");
        AdStats.reportPopupClick(activity, ad.getSourceType(), PopupAdManager.getInstance(activity).getSourceTag());
    }

    @Override
    public void onAdDismissed() {
        PopupAdManager.getInstance(activity.getApplicationContext()).release();
    }
}
