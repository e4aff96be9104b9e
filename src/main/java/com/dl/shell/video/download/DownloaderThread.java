/*
 * Worker thread that passes itself to its Downloader's runTasks, so that the downloader can remove
 * this exact thread from its list once no task is left.
 */
package com.dl.shell.video.download;

import com.dl.shell.common.utils.Logger;

class DownloaderThread extends Thread {
    final Downloader downloader;

    DownloaderThread(Downloader downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public void run() {
        Logger.debug("Downloader", "tread=" + getName() + "start...");
        this.downloader.runTasks(this);
        Logger.debug("Downloader", "tread=" + getName() + "end");
    }
}
