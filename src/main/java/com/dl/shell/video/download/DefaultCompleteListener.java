/*
 * Only logs the URL of the finished download; the task given to the constructor is not kept.
 */
package com.dl.shell.video.download;

import com.dl.shell.common.utils.Logger;

/**
 * The listener of a task that belongs to no queue: there is nothing to take the task out of.
 */
class DefaultCompleteListener implements DownloadCompleteListener {
    DefaultCompleteListener(FileDownloadTask task) {
    }

    @Override
    public void onDownloadFinished(String url) {
        Logger.debug("FileDownloadTask", "finished url=" + url);
    }
}
