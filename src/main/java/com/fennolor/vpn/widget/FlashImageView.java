/*
 * Starts its flash from onVisibilityChanged the first time isShown() is true, which needs the view
 * and all its ancestors to be visible. The flashed field then keeps every later visibility change
 * from flashing again.
 */
package com.fennolor.vpn.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An image that flashes (fades out and back twice) the first time it is shown.
 */
public class FlashImageView extends ImageView {
    private FlashAnimationCallback callback;
    private boolean flashed;

    public FlashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(FlashAnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!flashed && isShown()) {
            flashed = true;
            // Alpha goes 1, 0.3, 1 over 500 ms and plays twice in all because of one repeat, so
            // the flash lasts about a second.
            ObjectAnimator flash = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f, 1f);
            flash.setDuration(500);
            flash.setRepeatCount(1);
            flash.start();
        }
    }
}
