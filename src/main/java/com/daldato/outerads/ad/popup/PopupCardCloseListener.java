/*
 * Handles the card's DX click in PopupAdActivity. It reports a popup card click with the ad's
 * source type only, with no source tag, then finishes.
 */
package com.daldato.outerads.ad.popup;

import com.daldato.outerads.AdStats;
import com.daldato.outerads.ad.view.CardCloseListener;
import com.duapps.ad.entity.strategy.NativeAd;

class PopupCardCloseListener implements CardCloseListener {
    final PopupAdActivity activity;
    final NativeAd ad;

    PopupCardCloseListener(PopupAdActivity activity, NativeAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onClose() {
        AdStats.reportPopupCardClick(activity, ad.getSourceType());
        activity.finish();
    }
}
