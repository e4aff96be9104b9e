package com.dl.shell.reflux.silentdownload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.reflux.net.NetworkUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton on the application context. Keeps one CallbackDispatcher per download key and persists
 * resume sizes in the "shelldlsdk_reflux_downloading" prefs.
 */
public class SilentDownloadManager {
    private static volatile SilentDownloadManager instance;
    static final boolean debug = Logger.isDebugEnabled();
    private Map<String, CallbackDispatcher> callbackWrappers;
    public DownloadServiceInterface downloadService;
    private SharedPreferences prefs;
    private static Context appContext;

    private SilentDownloadManager(Context context) {
        appContext = context;
        prefs = appContext.getSharedPreferences("shelldlsdk_reflux_downloading", Context.MODE_PRIVATE);
        callbackWrappers = new ConcurrentHashMap<>();
    }

    public static SilentDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SilentDownloadManager.class) {
                if (instance == null) {
                    instance = new SilentDownloadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * All listeners for one key share one dispatcher. A null callback still creates and registers
     * the dispatcher.
     */
    CallbackDispatcher getOrCreateWrapper(String key, ProgressCallback callback) {
        CallbackDispatcher callbackWrapper = callbackWrappers.get(key);
        if (callbackWrapper == null) {
            callbackWrapper = new CallbackDispatcher(this);
            callbackWrappers.put(key, callbackWrapper);
        }

        if (callback != null) {
            callbackWrapper.addCallback(callback);
        }
        if (debug) {
            Logger.debug("Reflux", "<<<" + key);
            Logger.debug("Reflux", "[regCallback]mWrapperCallbackMap:" + callbackWrappers.size());
        }
        return callbackWrapper;
    }

    /**
     * Callers pass String.valueOf(key.hashCode()), so the stored name is "has_download_size"
     * followed by that hash, e.g. "has_download_size-1234567".
     */
    void saveDownloadSize(long downloaded, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("has_download_size" + key, downloaded);
        editor.apply();
    }

    /**
     * The dispatcher is dropped once its last listener is gone. The next getOrCreateWrapper makes
     * a fresh one.
     */
    final void unregisterCallback(String key, ProgressCallback callback) {
        CallbackDispatcher wrapper = callbackWrappers.get(key);
        if (wrapper != null) {
            if (callback != null) {
                wrapper.removeCallback(callback);
            }
            if (wrapper.callbacks.size() == 0) {
                callbackWrappers.remove(key);
            }
        }
        if (debug) {
            Logger.debug("Reflux", ">>>" + key);
            Logger.debug("Reflux", "[unregCallback]mWrapperCallbackMap:" + callbackWrappers.size());
        }
    }

    /**
     * Returns 0 when nothing was saved, so the download starts from the beginning.
     */
    public long getDownloadSize(String key) {
        return prefs.getLong("has_download_size" + key, 0);
    }

    /**
     * A null pkgName or key returns with no callback. No network fails with 200010 and no save
     * path with 200001, each with 0 bytes.
     */
    public void startDownload(String pkgName, String key,
                                 ProgressCallback callback) {
        if (debug) {
            Logger.debug("Reflux", key + ">>>startDownload");
        }

        if (pkgName == null || key == null) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            if (callback != null) {
                callback.onDownloadFailed(key, 200010, 0);
            }
            return;
        }
        String saveFilePath = ApkPathResolver.getApkPath(pkgName, key);
        if (saveFilePath == null) {
            if (callback != null) {
                callback.onDownloadFailed(key, 200001, 0);
            }
            return;
        }

        if (downloadService != null) {
            try {
                // The resume offset is looked up by the hash of key, matching what
                // CallbackDispatcher saves. Total size is passed as 0.
                long hasDownloadSize = getDownloadSize(String.valueOf(key.hashCode()));
                downloadService.startDownload(pkgName, key, saveFilePath, 0,
                        hasDownloadSize, getOrCreateWrapper(key, callback));
            } catch (RemoteException ignored) {
            }
        } else {
            // Without a connected service, binds and lets DownloadServiceConnection start the
            // download on connect. Each call made before connection creates its own binding.
            Intent intent = new Intent(appContext, DownloadFileService.class);
            DownloadServiceConnection serviceConnection = new DownloadServiceConnection(this);
            serviceConnection.callback = callback;
            serviceConnection.filePath = saveFilePath;
            serviceConnection.key = key;
            serviceConnection.packageName = pkgName;
            appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }
}
