package com.dl.shell.reflux.report;

import android.content.Context;

import com.daldato.dxservice.core.StatsReporter;
import com.dl.shell.common.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton around StatsReporter. The Context from the first call is the one used.
 */
public class ReportManager {
    private static volatile ReportManager instance;
    private StatsReporter statsReporter;

    private ReportManager(Context context) {
        statsReporter = StatsReporter.getInstance(context);
        statsReporter.setReportMode(0);
    }

    /**
     * Created lazily under the class lock on first use.
     */
    public static ReportManager getInstance(Context context) {
        if(instance == null) {
            synchronized (ReportManager.class) {
                if(instance == null) {
                    instance = new ReportManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Every scene event has the same payload {adpkg, sid, entry} and differs only in key. If
     * building the JSON fails, the event is dropped and only logged in debug builds.
     */
    private void reportScene(String key, String pkgName, int sid, String entry) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("adpkg", pkgName);
            jsonObject.put("sid", sid);
            jsonObject.put("entry", entry);
            reportJson(key, jsonObject);
        } catch (JSONException e) {
            if(Logger.isDebugEnabled()) {
                Logger.debug("Reflux", "create report content failed.", e);
            }
        }
    }

    public void reportShow(String pkgName, int sid, String entry) {
        reportScene("reflux_scene_sdk_show", pkgName, sid, entry);
    }

    public void reportNumber(String key, String contentKey, Number contentValue) {
        statsReporter.reportNumber(key, contentKey, contentValue);
        if (Logger.isDebugEnabled()) {
            Logger.debug("Reflux", "key = " + key + ", contentKey = " + contentKey + ", contentValue = " + contentValue);
        }
    }

    public void reportJson(String key, JSONObject data) {
        statsReporter.reportJson(key, 0, data);
        if (Logger.isDebugEnabled()) {
            Logger.debug("Reflux", "key = " + key + ", data = " + data.toString());
        }
    }

    public void reportClick(String pkgName, int sid, String entry) {
        reportScene("reflux_scene_sdk_click", pkgName, sid, entry);
    }

    public void reportInstall(String pkgName, int sid, String entry) {
        reportScene("reflux_scene_sdk_install", pkgName, sid, entry);
    }

    public void reportDownload(String pkgName, int sid, String entry) {
        reportScene("reflux_scene_sdk_download", pkgName, sid, entry);
    }
}
