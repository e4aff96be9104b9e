/*
 * Sizes the video view to fit inside the controller once the player knows the duration and frame
 * size.
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;
import android.view.ViewGroup;

/**
 * Like PreparedListener: the seek bar gets the duration, and the video view the largest size
 * that fits the controller with the video's aspect ratio.
 */
class ControllerPreparedListener implements MediaPreparedCallback {

    final VideoViewController controller;

    ControllerPreparedListener(VideoViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        controller.seekBar.setMax(mp.getDuration());
        int width = controller.getWidth();
        int height = controller.getHeight();
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        // If the full width would make the video taller than the controller, the height is fitted
        // instead: a 1080x600 controller with 1920x1080 video needs 607.5 > 600, so width becomes
        // (int)(1920*600/1080) = 1066 and height stays 600.
        if (height < videoHeight * (width / ((float) videoWidth))) {
            width = (int) (videoWidth * (height / ((float) videoHeight)));
        } else {
            height = (int) (videoHeight * (width / ((float) videoWidth)));
        }
        ViewGroup.LayoutParams params = controller.videoView.getLayoutParams();
        params.width = width;
        params.height = height;
        // The existing params are changed in place, so requestLayout is needed for the new size to
        // apply.
        controller.videoView.requestLayout();
    }
}
