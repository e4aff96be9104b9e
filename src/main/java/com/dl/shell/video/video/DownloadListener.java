/*
 * Handles the callbacks of the download that VideoViewWithController.play starts on a first play.
 * Start, progress, error and cancel are only logged. On completion the downloaded file is handed
 * to the VideoView, and the controls either switch to playing or wantsPlay is set so a later
 * surface creation retries play().
 */
package com.dl.shell.video.video;

import android.view.View;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.video.download.DownloadCallback;
import com.dl.shell.video.report.VideoGridReporter;

class DownloadListener implements DownloadCallback {

    final VideoViewWithController controller;

    DownloadListener(VideoViewWithController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart(String url) {
        Logger.debug("VideoViewWithController", "onStartDownload()");
    }

    @Override
    public void onError(String url, int failStatus, long bytes) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("VideoViewWithController", "onDownloadFailed()");
        }
    }

    @Override
    public void onProgress(String url, int chunkSize, long downloadedSize, long totalSize) {
        Logger.debug("VideoViewWithController", "onDownloadProgressUpdate() " + downloadedSize + "/" + totalSize);
    }

    @Override
    public void onCancel(String url, long bytes) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("VideoViewWithController", "onDownloadCanceled()");
        }
    }

    @Override
    public void onComplete(String packageName, String url, String downloadFilePath, long bytes) {
        Logger.debug("VideoViewWithController", "onDownloadSucceed()");
        // A false result leaves the play button INVISIBLE, as play() set it; together with
        // wantsPlay that is the condition SurfaceCreateListener checks before retrying.
        if (controller.videoView.play(downloadFilePath)) {
            controller.coverImage.setVisibility(View.INVISIBLE);
            controller.displayCase = 2;
            controller.playPauseButton.setSelected(true);
            controller.playPauseButton.setVisibility(View.VISIBLE);
            // played must be true before setMute(true) below, because
            // VideoViewWithController.setMute only mutes the player once played is set; it also
            // makes the next play() resume instead of downloading.
            controller.played = true;
            controller.seekBar.setEnabled(true);
            // Cleared so ReleaseListener sends the mute2 broadcast again on the next release.
            controller.muteBroadcastSent = false;
            controller.setMute(true);
            if (!controller.videoStarted && controller.adData != null) {
                VideoGridReporter.reportVideoShow(controller.getContext(), controller.adData.adId, controller.adData.adLogId, 2, controller.adPosition, controller.referrer, "video", controller.hasDetail);
            }
            controller.videoStarted = true;
            controller.wantsPlay = false;
        } else {
            controller.wantsPlay = true;
        }
    }
}
