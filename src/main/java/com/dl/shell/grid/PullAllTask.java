/*
 * For each sid from PullScheduler, asks DownloadManager's puller for that sid to pull, skipping
 * any sid that is still 0.
 */
package com.dl.shell.grid;

import com.dl.shell.grid.download.DownloadManager;

final class PullAllTask implements Runnable {

    @Override
    public void run() {
        for (int sid : PullScheduler.getAllSids()) {
            if (sid != 0) {
                DownloadManager.getInstance().getPuller(sid).pull();
            }
        }
    }
}
