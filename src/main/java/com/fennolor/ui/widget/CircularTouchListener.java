/*
 * Gives CircularMotionView press feedback by swapping its disc shader. On down it installs the
 * pressed gradient for the current active state; on up or cancel it restores the normal one, and
 * each change triggers a redraw. Only an up event, never a cancel, is passed to the view's
 * touchCallback.
 */
package com.fennolor.ui.widget;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

class CircularTouchListener implements View.OnTouchListener {


    final CircularMotionView motionView;


    CircularTouchListener(CircularMotionView motionView) {
        this.motionView = motionView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Move and other actions fall through with no change, but the final return still consumes
        // them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //intercept event in the view
            if (motionView.active) {
                LinearGradient gradient = new LinearGradient(0, -motionView.radius, 0, motionView.radius, Color.parseColor(motionView.activePressedStartColor), Color.parseColor(motionView.activePressedEndColor), Shader.TileMode.CLAMP);
                motionView.gradientPaint.setShader(gradient);
            } else {
                LinearGradient gradient = new LinearGradient(0, -motionView.radius, 0, motionView.radius, Color.parseColor(motionView.pressedStartColor), Color.parseColor(motionView.pressedEndColor), Shader.TileMode.CLAMP);
                motionView.gradientPaint.setShader(gradient);
            }
            motionView.invalidate();

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            // Restores the same gradients as resetGradient, but leaves the center line extents as
            // they are.
            if (motionView.active) {
                LinearGradient gradient = new LinearGradient(0, -motionView.radius, 0, motionView.radius, Color.parseColor(motionView.activeStartColor), Color.parseColor(motionView.activeEndColor), Shader.TileMode.CLAMP);
                motionView.gradientPaint.setShader(gradient);
            } else {
                LinearGradient gradient = new LinearGradient(0, -motionView.radius, 0, motionView.radius, Color.parseColor(motionView.idleStartColor), Color.parseColor(motionView.idleEndColor), Shader.TileMode.CLAMP);
                motionView.gradientPaint.setShader(gradient);
            }
            motionView.invalidate();

            // A cancel restores the look without reporting, e.g. when a parent takes over the
            // gesture.
            if (event.getAction() == MotionEvent.ACTION_UP && motionView.touchCallback != null) {
                motionView.touchCallback.onTouchUp(event);
            }
        }
        // Returning true for every action keeps the rest of the gesture coming to this listener.
        return true;
    }
}
