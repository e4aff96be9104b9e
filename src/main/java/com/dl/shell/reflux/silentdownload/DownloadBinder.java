package com.dl.shell.reflux.silentdownload;

import android.os.Binder;

class DownloadBinder extends Binder implements DownloadServiceInterface {
    private final DownloadFileService service;

    DownloadBinder(DownloadFileService service) {
        this.service = service;
    }

    @Override
    public void startDownload(String pkgName, String key, String filePath, long totalSize, long hasDownloadSize,
                              DownloadCallback callback) {
        service.startDownload(pkgName, key, filePath, totalSize, hasDownloadSize, callback);
    }
}
