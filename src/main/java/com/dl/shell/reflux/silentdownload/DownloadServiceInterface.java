package com.dl.shell.reflux.silentdownload;

import android.os.RemoteException;

public interface DownloadServiceInterface {
    void startDownload(String pkgName, String key, String filePath, long totalSize, long hasDownloadSize,
                       DownloadCallback callback) throws RemoteException;
}
