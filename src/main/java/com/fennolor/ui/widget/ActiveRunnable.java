/*
 * Animates the check mark by writing line coordinates into the view's fields and asking for a
 * redraw after each step.
 */
package com.fennolor.ui.widget;

/**
 * Draws the tick of the active state stroke by stroke: the short stroke down to
 * (tickStep, 2 * tickStep), then the long one up by tickSpan. Stops when the view goes idle.
 */
class ActiveRunnable implements Runnable {
    final CircularMotionView view;

    ActiveRunnable(CircularMotionView view) {
        this.view = view;
    }

    @Override
    public void run() {
        final int steps = 10;
        // Twenty 20 ms frames, so a full tick takes about 400 ms; clearing active ends it early.
        for (int i = 1; i <= 2 * steps && view.active; i++) {
            if (i <= steps) {
                // Uses integer math: with tickStep 30 at i 4, lineDx is 12 and lineDy is 24.
                view.lineDx = view.tickStep * i / steps;
                view.lineDy = 2 * view.tickStep * i / steps;
                view.lineEndX = view.lineDx;
                view.lineEndY = view.lineDy;
            } else {
                int j = i - steps;
                view.lineEndX = view.lineDx + view.tickSpan * j / steps;
                view.lineEndY = view.lineDy - view.tickSpan * j / steps;
            }
            // postInvalidate requests the redraw whichever thread this runs on.
            view.postInvalidate();
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                // An interrupt stops the animation and leaves the tick partly drawn.
                return;
            }
        }
    }
}
