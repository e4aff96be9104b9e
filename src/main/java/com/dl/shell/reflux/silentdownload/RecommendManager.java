package com.dl.shell.reflux.silentdownload;

import android.content.Context;
import android.text.format.DateUtils;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.reflux.RefluxEnv;
import com.dl.shell.reflux.RefluxManager;
import com.dl.shell.reflux.RefluxPrefs;
import com.dl.shell.scenerydispatcher.storage.PackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton holding the recommend list loaded from config. nextApp walks it round-robin using
 * currentIndex.
 */
public class RecommendManager {
    private static volatile RecommendManager instance;
    private List<SilentDownloadAppInfo> apps;
    private int currentIndex = 0;
    private static final boolean debug = Logger.isDebugEnabled();

    private RecommendManager() {
        apps = new ArrayList<>();
    }

    public static RecommendManager getInstance() {
        if (instance == null) {
            synchronized (RecommendManager.class) {
                if (instance == null) {
                    instance = new RecommendManager();
                }
            }
        }
        return instance;
    }

    /**
     * Held back only if uninstalled within 1 hour of install and still inside the protect window.
     * For example, a protect time of 24 blocks it for 86,400,000 ms after the uninstall.
     */
    private boolean isRecommendable(Context context, String packageName) {
        long currentTime = System.currentTimeMillis();
        long uninstallTime = RefluxPrefs.getAppUninstallTime(context, packageName);
        long installTime = RefluxPrefs.getAppInstallTime(context, packageName);
        // Uninstall stamps that are not earlier than now skip the hold.
        if (installTime > 0 && uninstallTime > 0 && uninstallTime < currentTime && uninstallTime - installTime < DateUtils.HOUR_IN_MILLIS) {
            // 1小时内安装过又卸载过的
            int protectTime = RefluxPrefs.getUninstallProtectTime(context);
            if (currentTime - uninstallTime < protectTime * DateUtils.HOUR_IN_MILLIS) {
                if (debug) {
                    Logger.debug("Reflux", "------" + packageName + " 1 小时内安装又卸载，" + protectTime + "小时内不进行推荐");
                }
                return false;
            }
        }

        return true;
    }

    /**
     * 获取推荐的app列表
     */
    public List<SilentDownloadAppInfo> getApps() {
        // Loads from config only while the list is empty. Emptiness is rechecked under the lock,
        // so concurrent callers add the config once. A null or empty config leaves the list empty
        // and is retried on the next call.
        boolean needLoadApps = false;
        synchronized (apps) {
            if (apps.isEmpty()) {
                needLoadApps = true;
            }
        }

        if (needLoadApps) {
            List<SilentDownloadAppInfo> configApps = RefluxManager.getSilentDownloadApps(RefluxEnv.getContext());
            if (configApps != null && !configApps.isEmpty()) {
                synchronized (apps) {
                    if (apps.isEmpty()) {
                        apps.addAll(configApps);
                    }
                }
            }
        }

        List<SilentDownloadAppInfo> result;
        synchronized (apps) {
            // Returns a copy, so callers cannot change the shared list.
            result = new ArrayList<>(apps);
        }
        return result;
    }

    /**
     * 重新从配置中加载
     */
    public void reloadApps() {
        // A null or empty config keeps the current list instead of clearing it.
        List<SilentDownloadAppInfo> configApps = RefluxManager.getSilentDownloadApps(RefluxEnv.getContext());
        if (configApps != null && !configApps.isEmpty()) {
            synchronized (apps) {
                apps.clear();
                apps.addAll(configApps);
                currentIndex = 0;
            }
        }
    }

    /**
     * 获取下一个推荐app
     */
    public SilentDownloadAppInfo nextApp() {
        // Walks at most one full lap, starting just after the previous pick. Returns the first
        // recommendable app that is downloaded but not installed, or null. An empty list returns
        // null.
        boolean needsDownload = false;
        SilentDownloadAppInfo result = null;
        Context context = RefluxEnv.getContext();
        synchronized (apps) {
            int size = apps.size();
            if (debug) {
                Logger.debug("Reflux", "开始获取推荐APP:");
            }
            for (int i = 0; i < size; i++) {
                SilentDownloadAppInfo appInfo = apps.get(currentIndex);
                currentIndex = (currentIndex + 1) % size;
                if (isRecommendable(context, appInfo.packageName)) {
                    if (!appInfo.isDownloaded()) {
                        needsDownload = true;
                        if (debug) {
                            Logger.debug("Reflux", "------" + appInfo.packageName + " 没有下载成功");
                        }
                    } else if (!PackageUtils.isPackageInstalled(context, appInfo.packageName)) {
                        result = appInfo;
                        break;
                    } else if (debug) {
                        Logger.debug("Reflux", "------" + appInfo.packageName + " 已经安装");
                    }
                }
            }
        }

        // Any recommendable app not yet downloaded triggers a refresh, run outside the lock.
        if (needsDownload) {
            RecommendRefresher.getInstance(context).refresh();
        }
        return result;
    }
}
