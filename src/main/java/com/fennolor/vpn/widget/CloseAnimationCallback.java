/*
 * Lets the owner of a CloseAnimationView act after the fade-out.
 */
package com.fennolor.vpn.widget;

public interface CloseAnimationCallback {
    /**
     * Called when the close animation of a CloseAnimationView has ended.
     */
    void onAdFinished();
}
