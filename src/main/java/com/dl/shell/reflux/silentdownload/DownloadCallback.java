package com.dl.shell.reflux.silentdownload;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What DownloadFileService tells about one download, by key.
 */
public interface DownloadCallback extends IInterface {
    void onDownloadCancelled(String key) throws RemoteException;

    void onDownloadFailed(String key, int errCode, long downloadedSize) throws RemoteException;

    void onDownloadProgress(String key, int percent, long haveDownloadSize, long speed) throws RemoteException;

    void onDownloadFinished(String key, long downloadedSize) throws RemoteException;

    void onDownloadComplete(String packageName, String key, long downloadedSize) throws RemoteException;
}
