package com.dl.shell.reflux.report;

import android.content.Context;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.reflux.RefluxPrefs;

/**
 * The local side of the scene reports: a show counts in the total show count and time that the
 * host apps share (RefluxPrefs.getMultiConfig); the other events are logged.
 */
class SceneReportHelper {

    static void reportShow(Context context, String pkgName, int sid, String entry) {
        RefluxPrefs.setSceneTotalShowCount(context, RefluxPrefs.getTotalShowCount(context) + 1);
        RefluxPrefs.setLatestShowTime(context, System.currentTimeMillis());
        log("show", pkgName, sid, entry);
    }

    static void reportClick(Context context, String pkgName, int sid, String entry) {
        log("click", pkgName, sid, entry);
    }

    static void reportInstall(Context context, String pkgName, int sid, String entry) {
        log("install", pkgName, sid, entry);
    }

    static void reportDownload(Context context, String pkgName, int sid, String entry) {
        log("download", pkgName, sid, entry);
    }

    private static void log(String event, String pkgName, int sid, String entry) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("Reflux", event + " " + pkgName + ", sid = " + sid + ", entry = " + entry);
        }
    }
}
