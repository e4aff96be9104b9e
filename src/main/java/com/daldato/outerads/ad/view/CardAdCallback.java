/*
 * Forwards the ad SDK's click on a registered card to BaseCardView.onAdClick; BaseCardView.show()
 * sets a new one each time.
 */
package com.daldato.outerads.ad.view;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.strategy.NativeAd;

/**
 * Passes the ad's clicks on a shown card to the card.
 */
class CardAdCallback extends DuAdDataCallBack {
    final BaseCardView card;

    CardAdCallback(BaseCardView card) {
        this.card = card;
    }

    /**
     * Only clicks concern the card, so errors, loads and dismissals are dropped.
     */
    @Override
    public void onAdError(AdError error) {
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
    }

    @Override
    public void onAdClick() {
        card.onAdClick();
    }

    @Override
    public void onAdDismissed() {
    }
}
