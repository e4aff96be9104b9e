/*
 * Pairs each scene event (show, click, install) with a scene id and sends it through the
 * SceneReporter singleton. It then records the event in ReportPreferences under the same package,
 * id and entry, so the stored values match what was reported.
 */
package com.dl.shell.scenerydispatcher.report;

import android.content.Context;

import com.dl.shell.scenerydispatcher.SceneryContext;

public class SceneReportHelper {

    /**
     * pkg is ignored, so every scene reports SceneryContext.getVersionCode as its id.
     */
    private static int getSceneId(String pkg) {
        return SceneryContext.getVersionCode();
    }


    /**
     * 上报场景被展示出来
     *
     * @param pkg 场景的包名
     */
    public static void reportShow(Context context,String pkg,String entry) {
        int sid = getSceneId(pkg);
        SceneReporter.getInstance(context).reportShow(pkg,sid,entry);
        ReportPreferences.setShowTime(context, pkg, sid, entry);
    }

    /**
     * 上报场景的安装
     *
     * @param pkg 场景对应的包名
     */
    public static void reportInstall(Context context,String pkg,String entry,int contentType,int btnType) {
        // Only this path forwards contentType and btnType; InstallReceiver calls it.
        int sid = getSceneId(pkg);
        SceneReporter.getInstance(context).reportInstall(pkg,sid,entry,contentType,btnType);
        ReportPreferences.setInstalledTime(context,pkg,sid,entry);
    }

    /**
     * 上报场景被点击
     *
     * @param pkg 场景推广对应的包名
     */
    public static void reportClick(Context context,String pkg,String entry) {
        int sid = getSceneId(pkg);
        SceneReporter.getInstance(context).reportClick(pkg,sid,entry);
        ReportPreferences.setClickTime(context,pkg,sid,entry);
    }





}
