/*
 * Builds JSON payloads for scene show, click and install events and hands them to the
 * ReportService singleton under a fixed event key per event. Show and click send adpkg, sid and
 * entry, while install also adds contentType and btnType. One SceneReporter is created lazily
 * through getInstance. Its constructor fetches the ReportService and sets its report mode before
 * any report can be sent.
 */
package com.dl.shell.scenerydispatcher.report;

import android.content.Context;

import com.dl.shell.common.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneReporter {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile SceneReporter instance = null;

    private com.daldato.dxservice.core.ReportService dxService = null;

    /**
     * The context is used only by the call that creates the instance; later callers' contexts are
     * ignored.
     */
    public static SceneReporter getInstance(Context context) {
        if (null == instance) {
            synchronized (SceneReporter.class) {
                if (null == instance) {
                    instance = new SceneReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * If building the JSON throws, the event is dropped without being sent, and it is logged only
     * when debug logging is on.
     */
    private void sendBasicReport(String key, String adpkg, int sid, String entry) {
        try {
            JSONObject content = new JSONObject();
            content.put("adpkg", adpkg);
            content.put("sid", sid);
            content.put("entry", entry);
            sendReport(key,content);
        } catch (JSONException e) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("ShellScene","create report content failed.",e);
            }
        }
    }

    /**
     * Same as sendBasicReport plus the two type fields, which InstallReceiver reads from stored
     * click data.
     */
    private void sendDetailedReport(String key,String adpkg,int sid,String entry,int contenttype,int btntype){
        try {
            JSONObject content = new JSONObject();
            content.put("adpkg", adpkg);
            content.put("sid", sid);
            content.put("entry", entry);
            content.put("contentType", contenttype);
            content.put("btnType",btntype);
            sendReport(key,content);
        } catch (JSONException e) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("ShellScene","create report content failed.",e);
            }
        }

    }

    public void reportShow(String adpkg,int sid,String entry) {
        sendBasicReport("shell_scenery_sdk_show", adpkg,sid,entry);
    }

    public void reportInstall(String adpkg, int sid, String entry, int contentType, int btnType) {
        sendDetailedReport("shell_scenery_sdk_install", adpkg, sid, entry, contentType, btnType);
    }

    public void reportClick(String adpkg, int sid, String entry) {
        sendBasicReport("shell_scenery_sdk_click", adpkg, sid, entry);
    }

    /**
     * The payload is logged only after report returns, so the log line shows what was passed on.
     */
    public void sendReport(String key,JSONObject content) {
        dxService.report(key, 0, content);
        if (Logger.isDebugEnabled()) {
            Logger.debug("ShellScene", "key = " + key + ", data = " + content.toString());
        }
    }

    /**
     * The report mode is set once here, so every later report uses mode 0.
     */
    private SceneReporter(Context context) {
        dxService = com.daldato.dxservice.core.ReportService.getInstance(context);
        dxService.setReportMode(0);
    }


}
