/*
 * A one-method listener that FlashImageView stores through setCallback.
 */
package com.fennolor.vpn.widget;

/**
 * Set on a FlashImageView, which times nothing itself: the splash calls onAdShown once its ad is
 * on screen (NativeAdShowTask).
 */
public interface FlashAnimationCallback {
    void onAdShown();
}
