/*
 * Maps each card kind to its view class and constructs that class with the context and ad. The
 * card is neither visible nor registered with the ad until the caller calls show() on it.
 */
package com.daldato.outerads.ad.base;

import android.content.Context;

import com.daldato.outerads.ad.base.ADCardController.ADCardType;
import com.daldato.outerads.ad.view.ADExitCardView;
import com.daldato.outerads.ad.view.ADFullScreenCardView;
import com.daldato.outerads.ad.view.ADInterstitialCardView;
import com.daldato.outerads.ad.view.ADNotificationCardView;
import com.daldato.outerads.ad.view.ADPopupCardView;
import com.daldato.outerads.ad.view.ADSplashFullScreenCardView;
import com.daldato.outerads.ad.view.ADTriggerCardView;
import com.daldato.outerads.ad.view.BaseCardView;
import com.duapps.ad.entity.strategy.NativeAd;

/**
 * Builds the card view of a type, bound to the ad.
 */
public class CardFactory {

    public static BaseCardView createCard(Context context, ADCardType type, NativeAd ad) {
        // A null type throws NullPointerException as soon as the switch reads it.
        switch (type) {
            case POPUP:
                return new ADPopupCardView(context, ad);
            case TRIGGER:
                return new ADTriggerCardView(context, ad);
            case FULLSCREEN:
                return new ADFullScreenCardView(context, ad);
            case INTERSTITIAL:
                return new ADInterstitialCardView(context, ad);
            case SPLASHFULLSCREEN:
                return new ADSplashFullScreenCardView(context, ad);
            case EXIT:
                return new ADExitCardView(context, ad);
            case NOTIFICATION:
                return new ADNotificationCardView(context, ad);
            default:
                // Reached only by a kind added to ADCardType without a case here, so a new kind
                // fails loudly instead of returning null.
                throw new IllegalArgumentException("No card for " + type);
        }
    }
}
