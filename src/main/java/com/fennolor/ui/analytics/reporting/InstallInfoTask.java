/*
 * Background task that gathers install details into a JSON object and logs them once as an
 * install_info event. The sent flag is checked first and set only after the event is logged. Any
 * exception therefore leaves the flag unset, and a later run tries again.
 */
package com.fennolor.ui.analytics.reporting;

import android.content.Context;

import com.fennolor.vpn.util.AdIdHelper;
import com.fennolor.vpn.util.Logger;
import com.fennolor.vpn.util.Preferences;

import org.json.JSONObject;

class InstallInfoTask implements Runnable {

    final JSONObject jsonObject;
    final long time;
    final Context context;
    final IplReporter reporter;

    InstallInfoTask(IplReporter ipl, JSONObject jsonObject, long time, Context context) {
        this.reporter = ipl;
        this.jsonObject = jsonObject;
        this.time = time;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String referrer = com.ipl.iplclient.a.a_2.c().c();
            // Null referrer and installer values are stored as empty strings, so the JSON holds
            // both keys.
            if (referrer == null) {
                referrer = "";
            }
            // The referrer is read before this check, so it is fetched even when the task ends
            // here.
            if (Preferences.isInstallInfoSent()) {
                return;
            }
            // install_time comes from the constructor. The deep-link fields come from what
            // InstallCallback or fetchDeepLinkInfo stored before calling sendInstallInfo.
            this.jsonObject.put("install_time", this.time);
            this.jsonObject.put("sign", SignGenerator.generate());
            this.jsonObject.put("lc", com.daldato.DXStatService.stat.e.a(this.context));
            this.jsonObject.put("referrer", referrer);
            this.jsonObject.put("deep_link", Preferences.getDeepLink());
            this.jsonObject.put("deep_link_time", Preferences.getDeepLinkTime());
            this.jsonObject.put("deep_link_retry", Preferences.getDeepLinkRetry());
            this.jsonObject.put("aid", AdIdHelper.getAdvertisingId());
            this.jsonObject.put("goid", com.baidu.mobula.reportsdk.a_2.a(this.context));
            String installer = com.daldato.library.notify.j.e.b(this.context, this.context.getPackageName());
            if (installer == null) {
                installer = "";
            }
            this.jsonObject.put("installer", installer);
            DxStatManager.getInstance().logJsonEvent("install_info", this.jsonObject);
            Preferences.setInstallInfoSent(true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("ipl", "JSONException >>> " + e.getMessage());
        }
    }
}
