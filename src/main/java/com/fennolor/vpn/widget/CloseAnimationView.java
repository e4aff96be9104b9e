/*
 * Draws its own close button in onDraw: a translucent disc with a white X. show() and
 * playCloseAnimation() both drive the view's single ViewPropertyAnimator, so a later call replaces
 * the running animation and its listener. The callback set through setCallback is read only when
 * the fade-out ends, so it may be set or changed at any time before then.
 */
package com.fennolor.vpn.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round close button (an X on a dark disc) that fades in on show() and fades out on
 * playCloseAnimation(), then tells its callback.
 */
public class CloseAnimationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CloseAnimationCallback callback;

    public CloseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp stroke, scaled by screen density, used for the two lines of the X.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setCallback(CloseAnimationCallback callback) {
        this.callback = callback;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Starts from fully transparent so the fade-in is seen even if the view was already
        // visible.
        setAlpha(0f);
        // setListener(null) clears a listener left by playCloseAnimation. Without it, the end of
        // this fade-in would call onAdFinished.
        animate().alpha(1f).setDuration(300).setListener(null);
    }

    public void playCloseAnimation() {
        animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view stays VISIBLE at alpha 0 afterwards; only the callback reacts to the
                // close.
                if (callback != null) {
                    callback.onAdFinished();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so the disc fits a view that is not square.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // One Paint serves both shapes, so its colour must be set before each draw.
        paint.setColor(0x99000000);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        // d = r / 2.5 keeps the X inside the disc. For example, r = 20 px gives arms reaching 8 px
        // from the centre on each axis.
        float d = r / 2.5f;
        canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
        canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
    }
}
