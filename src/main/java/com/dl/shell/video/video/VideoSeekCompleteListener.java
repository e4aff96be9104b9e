/*
 * Adapts the media player's seek-complete event to the video view's optional seek listener and
 * does nothing when none is set.
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;

class VideoSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final VideoView videoView;

    VideoSeekCompleteListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // The field is read at each event, so a listener set or cleared later still takes effect.
        if (videoView.seekCompleteListener != null) {
            videoView.seekCompleteListener.onSeekComplete(mp);
        }
    }
}
