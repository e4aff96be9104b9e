/*
 * Stores the video size reported by the media player in the VideoView and forwards it to the
 * view's size callback when one is set.
 */
package com.dl.shell.video.video;

import android.media.MediaPlayer;

import com.dl.shell.common.utils.Logger;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoView videoView;

    VideoSizeListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // If either dimension is zero, both are replaced by the screen dimensions from the display
        // metrics, so the callback and the stored fields get the screen size instead.
        if (width == 0 || height == 0) {
            width = videoView.getContext().getResources().getDisplayMetrics().widthPixels;
            height = videoView.getContext().getResources().getDisplayMetrics().heightPixels;
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("VideoView", "onVideoSizeChanged() width=" + width + " height=" + height);
        }
        if (videoView.videoSizeListener != null) {
            videoView.videoSizeListener.onVideoSizeChanged(mp, width, height);
        }
        videoView.videoWidth = width;
        videoView.videoHeight = height;
    }
}
