/*
 * Draws a whole-second countdown centred in the view and drives it by reposting itself once a
 * second. pause() and setStartTime() cancel the pending tick, and stop() also drops the callback,
 * so a stopped view no longer reports time up. The running flag tells a real tick from a fresh
 * start, so starting or resuming never takes off a second.
 */
package com.daldato.outerads.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.daldato.outerads.ad.splash.TimeUpCallback;

/**
 * The splash card's countdown: shows the seconds left and tells its TimeUpCallback at zero. Each
 * run() is one tick; the first run (posted when the card is attached) shows the start time.
 */
public class ADSplashTimeView extends View implements Runnable {
    private static final long TICK = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long timeLeft;
    private boolean running;
    private TimeUpCallback callback;

    public ADSplashTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The countdown's length in ms; it starts again from there. */
    public void setStartTime(long ms) {
        pause();
        timeLeft = ms;
        invalidate();
    }

    public void setTimeCallback(TimeUpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (running) {
            timeLeft -= TICK;
        }
        running = true;
        invalidate();
        if (timeLeft <= 0) {
            running = false;
            if (callback != null) {
                callback.onTimeUp();
            }
            return;
        }
        postDelayed(this, TICK);
    }

    /** Goes on counting after pause(). */
    public void start() {
        // The guard stops a second call from stacking another tick chain on the running one.
        if (!running) {
            run();
        }
    }

    public void pause() {
        removeCallbacks(this);
        running = false;
    }

    public void stop() {
        pause();
        callback = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(getHeight() / 2f);
        // Rounds up to whole seconds: 4500 ms shows 5, 1 ms shows 1, and 0 or below shows 0.
        String seconds = String.valueOf((Math.max(timeLeft, 0) + TICK - 1) / TICK);
        // ascent is negative, so this baseline centres the glyphs vertically.
        canvas.drawText(seconds, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
