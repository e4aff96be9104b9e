package com.fennolor.vpn.widget;

/**
 * Set on a FlashImageView. The splash times its ad itself (SplashTimeoutHandler), so the flash
 * has nothing to report to it.
 */
public interface FlashAnimationCallback {
}
