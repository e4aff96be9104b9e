package com.fennolor.ui.widget;

import android.view.MotionEvent;

/**
 * Hears a finished tap on CircularMotionView.
 */
public interface TouchCallback {
    void onTouchUp(MotionEvent event);
}
