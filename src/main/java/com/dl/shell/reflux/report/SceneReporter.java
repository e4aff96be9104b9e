package com.dl.shell.reflux.report;

import android.content.Context;

import com.dl.shell.reflux.RefluxEnv;

import org.json.JSONObject;

/**
 * Each scene event goes to both ReportManager and SceneReportHelper.
 */
public class SceneReporter {

    /**
     * sid is read once so both sinks get the same value from RefluxEnv.getVersion().
     */
    public static void reportShow(Context context, String pkgName, String entry) {
        int sid = RefluxEnv.getVersion();
        ReportManager.getInstance(context).reportShow(pkgName, sid, entry);
        SceneReportHelper.reportShow(context, pkgName, sid, entry);
    }

    /**
     * 上报数字型数据
     *
     * @param context      上下文
     * @param key          上报的key
     * @param contentKey   数字字段名
     * @param contentValue 数字字段的值
     */
    public static void reportNumber(Context context, String key, String contentKey, Number contentValue) {
        ReportManager.getInstance(context).reportNumber(key, contentKey, contentValue);
    }

    /**
     * Goes to ReportManager only. SceneReportHelper never sees raw number or JSON reports.
     */
    public static void reportJson(Context context, String key, JSONObject data) {
        ReportManager.getInstance(context).reportJson(key, data);
    }

    public static void reportClick(Context context, String pkgName, String entry) {
        int sid = RefluxEnv.getVersion();
        ReportManager.getInstance(context).reportClick(pkgName, sid, entry);
        SceneReportHelper.reportClick(context, pkgName, sid, entry);
    }

    public static void reportInstall(Context context, String pkgName, String entry) {
        int sid = RefluxEnv.getVersion();
        ReportManager.getInstance(context).reportInstall(pkgName, sid, entry);
        SceneReportHelper.reportInstall(context, pkgName, sid, entry);
    }

    public static void reportDownload(Context context, String pkgName, String entry) {
        int sid = RefluxEnv.getVersion();
        ReportManager.getInstance(context).reportDownload(pkgName, sid, entry);
        SceneReportHelper.reportDownload(context, pkgName, sid, entry);
    }
}
