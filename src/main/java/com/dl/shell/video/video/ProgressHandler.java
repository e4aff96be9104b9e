/*
 * Polls the video view's media player on the main looper and forwards its position to the
 * registered progress listener, queuing the next poll each time.
 */
package com.dl.shell.video.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1 hands the player's position to the progress callback and comes again in 200 ms, as
 * long as the video plays.
 */
class ProgressHandler extends Handler {

    final VideoView videoView;

    ProgressHandler(VideoView videoView) {
        super(Looper.getMainLooper());
        this.videoView = videoView;
    }

    @Override
    public void handleMessage(Message msg) {
        // A failed check ends the polling loop, because the next message is only queued inside
        // this branch; message 1 must be sent again to resume.
        if (msg.what == 1 && videoView.mediaPlayer != null && videoView.playerState == MediaPlayerState.playing
                && videoView.playProgressListener != null) {
            videoView.playProgressListener.onProgress(videoView.mediaPlayer.getCurrentPosition());
            sendEmptyMessageDelayed(1, 200L);
        }
    }
}
