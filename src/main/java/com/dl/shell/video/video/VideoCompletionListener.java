/*
 * Forwards the media player's completion event to the callback held in
 * videoView.completionListener, and does nothing when none is set.
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoView videoView;

    VideoCompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (videoView.completionListener != null) {
            videoView.completionListener.onCompletion(mp);
        }
    }
}
