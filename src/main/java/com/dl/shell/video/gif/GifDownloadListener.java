/*
 * Receives GifDownloader callbacks for one GifViewWithController. All callbacks but completion
 * only log. Completion swaps the cover for the downloaded GIF, marks it ready and reports the
 * show.
 */
package com.dl.shell.video.gif;

import android.view.View;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.video.download.DownloadCallback;
import com.dl.shell.video.report.ImageGridReporter;

class GifDownloadListener implements DownloadCallback {
    final GifViewWithController controller;

    GifDownloadListener(GifViewWithController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart(String url) {
        Logger.log("GifViewWithController", "onStartDownload()");
    }

    @Override
    public void onError(String url, int errorCode, long bytes) {
        Logger.log("GifViewWithController", "onDownloadFailed()");
    }

    @Override
    public void onProgress(String url, int chunkSize, long bytes, long totalLength) {
        Logger.log("GifViewWithController", "onDownloadProgressUpdate() " + bytes + "/" + totalLength);
    }

    @Override
    public void onCancel(String url, long bytes) {
        Logger.log("GifViewWithController", "onDownloadCanceled()");
    }

    @Override
    public void onComplete(String packageName, String url, String filePath, long bytes) {
        Logger.log("GifViewWithController", "onDownloadSucceed()");
        // Hiding the cover first means a cover that finishes loading later leaves displayCase at
        // 2, since CoverLoadListener only sets 1 while the cover is visible.
        controller.coverView.setVisibility(View.GONE);
        controller.gifView.setVisibility(View.VISIBLE);
        controller.gifView.setGifPath(filePath);
        controller.gifReady = true;
        controller.displayCase = 2;
        // Unlike the cover report, this one has no once-only flag and is sent on each completion,
        // labelled "gif" rather than "netBitmap".
        if (controller.adData != null) {
            ImageGridReporter.reportGifShow(controller.getContext(), controller.adData.adId, controller.adData.adLogId, 2, controller.adPosition, controller.referrer, "gif", controller.hasDetail);
        }
    }
}
