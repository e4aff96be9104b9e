/*
 * Media player buffering listener that only logs the buffered percentage; it changes no state on
 * the video view.
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;

import com.dl.shell.common.utils.Logger;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final VideoView videoView;

    VideoBufferingListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The check skips building the log string when logging is disabled.
        if (Logger.isEnabled()) {
            Logger.log("VideoView", "onBufferingUpdate() " + percent + "%");
        }
    }
}
