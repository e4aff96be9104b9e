/*
 * Set with BaseCardView.setDXClickListener and called after the card's own click handling.
 */
package com.daldato.outerads.ad.view;

/**
 * Told when the user taps an ad card; the listener then closes the card's screen.
 */
public interface CardCloseListener {
    void onClose();
}
