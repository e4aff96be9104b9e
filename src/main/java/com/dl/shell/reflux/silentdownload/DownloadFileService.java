package com.dl.shell.reflux.silentdownload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dl.shell.common.utils.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps at most one DownloadTask per key, from start until cancel.
 */
public class DownloadFileService extends Service {
	static final boolean debug = Logger.isDebugEnabled();
	ConcurrentHashMap<String, DownloadTask> downloadTasks;
    private DownloadBinder binder;
	
	/**
	 * Marks the task cancelled and forgets it, so a later start with the same key creates a new
	 * task.
	 */
	public void cancelDownload(String key) {
		DownloadTask task = downloadTasks.get(key);
		if (task != null) {
			task.setCancelled(true);
			downloadTasks.remove(key);
		}
	}

	public void startDownload(String pkgName, String key,
			String filePath, long totalSize, long hasDownloadSize, DownloadCallback callback) {

		if(debug) {
			Logger.debug("Reflux", "startDownloadApk mPkgName="
					+ pkgName + ",haveDownloadSize="+ hasDownloadSize);
		}

		// A repeated start for a key already tracked is ignored, including its callback and sizes.
		if (downloadTasks.get(key) == null) {
			DownloadTask task = new DownloadTask(this, callback,pkgName,key);
			downloadTasks.put(key, task);
			task.execute(filePath,totalSize,hasDownloadSize);
		}

	}

	public boolean isDownloading(String key) {
		return downloadTasks.containsKey(key);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		downloadTasks = new ConcurrentHashMap<>();
        binder = new DownloadBinder(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
