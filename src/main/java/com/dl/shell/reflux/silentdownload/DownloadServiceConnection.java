package com.dl.shell.reflux.silentdownload;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Carries one pending start request across bindService. Its fields must be set before binding.
 */
class DownloadServiceConnection implements ServiceConnection {
    ProgressCallback callback;
    String filePath;
    String key;
    String packageName;
    final SilentDownloadManager manager;

    DownloadServiceConnection(SilentDownloadManager manager) {
        this.manager = manager;
    }

	@Override
	public void onServiceConnected(ComponentName className,IBinder service) {
		// Cached on the manager so later starts skip binding.
		manager.downloadService = DownloadServiceProxy.asInterface(service);
        try {
            long hasDownloadSize = manager.getDownloadSize(String.valueOf(key.hashCode()));
            manager.downloadService.startDownload(packageName, key, filePath, 0,
                    hasDownloadSize, manager.getOrCreateWrapper(key, callback));
        } catch (RemoteException ignored) {
        }
    }

	@Override
	public void onServiceDisconnected(ComponentName comp) {
		// Cleared so the next start binds again.
		manager.downloadService = null;
    }
}
