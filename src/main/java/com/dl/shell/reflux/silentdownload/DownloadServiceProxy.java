package com.dl.shell.reflux.silentdownload;

import android.os.IBinder;

class DownloadServiceProxy {

    /**
     * DownloadFileService runs in the app's process (its callbacks carry no binder), so the binder
     * handed back is the service's own DownloadBinder.
     */
    static DownloadServiceInterface asInterface(IBinder binder) {
        return (DownloadServiceInterface) binder;
    }
}
