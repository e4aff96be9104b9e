package com.daldato.outerads.ad.interstitial;

/**
 * The interstitial placement's manager. Only its class is used: PopupAdManager creates its
 * singleton under this class's lock.
 */
public class InterstitialAdManager {
}
