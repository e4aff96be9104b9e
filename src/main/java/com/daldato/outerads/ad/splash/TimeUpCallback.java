/*
 * Implemented by a splash card, as in CloseOnTimeUpCallback, to act when the time runs out.
 */
package com.daldato.outerads.ad.splash;

/**
 * Told when the splash card's countdown (ADSplashTimeView) reaches zero.
 */
public interface TimeUpCallback {
    void onTimeUp();
}
