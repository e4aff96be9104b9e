/*
 * On preparation, notifies the VideoView's prepared callback, marks the player state as prepare,
 * applies the looping flag and calls videoView.resume().
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;

import com.dl.shell.common.utils.Logger;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoView videoView;

    VideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The callback runs before playerState becomes prepare.
        if (videoView.mediaPreparedListener != null) {
            videoView.mediaPreparedListener.onPrepared(mp);
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("VideoView", "setOnPreparedListener onPrepared()");
        }
        videoView.playerState = MediaPlayerState.prepare;
        videoView.mediaPlayer.setLooping(videoView.looping);
        videoView.resume();
    }
}
