/*
 * Names the seven card kinds; CardFactory.createCard builds one view class for each.
 */
package com.daldato.outerads.ad.base;

/**
 * Kinds of ad card that CardFactory builds.
 */
public class ADCardController {

    public enum ADCardType {
        POPUP, TRIGGER, FULLSCREEN, INTERSTITIAL, SPLASHFULLSCREEN, EXIT, NOTIFICATION
    }
}
