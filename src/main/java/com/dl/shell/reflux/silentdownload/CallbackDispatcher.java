package com.dl.shell.reflux.silentdownload;

import android.os.IBinder;
import android.os.RemoteException;

import com.dl.shell.common.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fans one download's events out to every listener under its key. Each event copies the list under
 * the lock before calling out, so listeners can add or remove themselves without
 * ConcurrentModificationException.
 */
class CallbackDispatcher implements DownloadCallback {
    final List<ProgressCallback> callbacks;
    final SilentDownloadManager manager;

    public CallbackDispatcher(SilentDownloadManager manager) {
        this.manager = manager;
        callbacks = new ArrayList<>();
    }

    /**
     * Listeners are unique by getId(). Adding one with an existing id replaces the old entry.
     */
    public void addCallback(ProgressCallback callback) {
        int id = callback.getId();
        synchronized (callbacks) {
            for (Iterator<ProgressCallback> itr = callbacks.iterator(); itr.hasNext(); ) {
                if (itr.next().getId() == id) {
                    itr.remove();
                }
            }
            callbacks.add(callback);
        }
    }

    @Override
    public void onDownloadCancelled(String key) throws RemoteException {
        List<ProgressCallback> snapshot;
        synchronized (callbacks) {
            snapshot = new ArrayList<>(callbacks);
        }
        for (ProgressCallback callback : snapshot) {
            callback.onDownloadCancelled(key);
        }
    }

    @Override
    public void onDownloadFailed(String key, int errCode, long downloadedSize) throws RemoteException {
        // A failure with 0 bytes saves nothing, so an earlier saved offset is kept.
        if (downloadedSize != 0) {
            manager.saveDownloadSize(downloadedSize, String.valueOf(key.hashCode()));
        }
        List<ProgressCallback> snapshot;
        synchronized (callbacks) {
            snapshot = new ArrayList<>(callbacks);
        }
        for (ProgressCallback callback : snapshot) {
            callback.onDownloadFailed(key, errCode, downloadedSize);
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onDownloadProgress(String key, int percent, long haveDownloadSize, long speed) {
        List<ProgressCallback> snapshot;
        synchronized (callbacks) {
            snapshot = new ArrayList<>(callbacks);
        }
        for (ProgressCallback callback : snapshot) {
            callback.onDownloadProgress(key, percent, haveDownloadSize, speed);
        }
    }

    @Override
    public void onDownloadFinished(String key, long downloadedSize) throws RemoteException {
        // The size is saved before listeners run, so a restart resumes from it.
        manager.saveDownloadSize(downloadedSize, String.valueOf(key.hashCode()));
        List<ProgressCallback> snapshot;
        synchronized (callbacks) {
            snapshot = new ArrayList<>(callbacks);
        }
        // Notifies first, then unregisters. Removing the last listener drops this dispatcher from
        // the manager.
        for (ProgressCallback callback : snapshot) {
            callback.onDownloadFinished(key, downloadedSize);
            manager.unregisterCallback(key, callback);
        }
    }

    @Override
    public void onDownloadComplete(String packageName, String key, long downloadedSize) throws RemoteException {
        manager.saveDownloadSize(downloadedSize, String.valueOf(key.hashCode()));
        List<ProgressCallback> snapshot;
        synchronized (callbacks) {
            snapshot = new ArrayList<>(callbacks);
        }
        // Unlike onDownloadFinished, unregisters before notifying.
        for (ProgressCallback callback : snapshot) {
            manager.unregisterCallback(key, callback);
            callback.onDownloadComplete(packageName, key, downloadedSize);
        }
    }

    public void removeCallback(ProgressCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
            if (SilentDownloadManager.debug) {
                Logger.debug("Reflux", "[WrapperCallback]remove:" + callbacks.size());
            }
        }
    }
}
