/*
 * Once the player is prepared, sets the seek bar range to the duration and resizes the VideoView
 * to the largest size that fits the controller while keeping the video's aspect ratio.
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;
import android.view.ViewGroup;

class PreparedListener implements MediaPreparedCallback {

    final VideoViewWithController controller;

    PreparedListener(VideoViewWithController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        controller.seekBar.setMax(mp.getDuration());
        int width = controller.getWidth();
        int height = controller.getHeight();
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        // Example: a 1080x600 view and a 1920x1080 video give a scaled height of 607.5, more than
        // 600, so the width becomes 1920*600/1080 = 1066 and the height stays 600.
        if (height < videoHeight * (width / ((float) videoWidth))) {
            width = (int) (videoWidth * (height / ((float) videoHeight)));
        } else {
            height = (int) (videoHeight * (width / ((float) videoWidth)));
        }
        ViewGroup.LayoutParams params = controller.videoView.getLayoutParams();
        params.width = width;
        params.height = height;
        controller.videoView.requestLayout();
    }
}
