/*
 * Passes media player errors to the video view's optional error listener and reports whether that
 * listener handled them.
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoView videoView;

    VideoErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * Unhandled errors end in the completion callback, which shows the cover again.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // With no listener set, this returns false, so the player treats the error as unhandled.
        return videoView.errorListener != null && videoView.errorListener.onError(mp, what, extra);
    }
}
