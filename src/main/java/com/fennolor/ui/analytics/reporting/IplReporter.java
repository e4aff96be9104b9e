/*
 * Eager singleton that drives a bundled reporting client. initSender configures and starts it, and
 * sendActive, sendInstaller and flushSender push data through it. fetchDeepLinkInfo either asks
 * the client for deep-link data or, when IplConfig disables the client, gives up on deep links.
 * Both routes end in sendInstallInfo, which hands the JSON work to an InstallInfoTask on
 * TaskExecutor.
 */
package com.fennolor.ui.analytics.reporting;

import android.content.Context;

import com.fennolor.ui.MainApplication;
import com.fennolor.vpn.util.DeviceInfo;
import com.fennolor.vpn.util.Preferences;
import com.fennolor.vpn.util.TaskExecutor;
import com.ipl.iplclient.a.n;
import com.ipl.iplclient.delegate.ISender;

import org.json.JSONObject;

public class IplReporter {

    private static IplReporter sInstance = new IplReporter();
    private static String sEnvironment = "prod";

    private IplReporter() {
    }

    public static IplReporter getInstance() {
        return sInstance;
    }

    /**
     * init sender
     */
    public void initSender() {
        try {
            n senderCfg = new n(MainApplication.getInstance());
            senderCfg.f = sEnvironment;
            senderCfg.c = false;
            // Whether the client is enabled comes from IplConfig, the same flag fetchDeepLinkInfo
            // checks.
            senderCfg.b = IplConfig.isEnabled();
            senderCfg.e = SignGenerator.generate();
            senderCfg.g = com.daldato.DXStatService.stat.e.a(MainApplication.getInstance());
            senderCfg.d = Preferences.getClientId();
            senderCfg.h = true;

            com.ipl.iplclient.a.a_2.a(senderCfg);
            com.ipl.iplclient.a.a_2.b();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * send active event
     */
    public void sendActive() {
        try {
            com.ipl.iplclient.a.a_2.a(ISender.ActiveLevel.LEVEL_1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void flushSender() {
        try {
            // Exceptions here are dropped without being printed.
            com.ipl.iplclient.a.a_2.d();
        } catch (Exception e) {
        }
    }

    public void sendInstaller() {
        try {
            Context context = MainApplication.getInstance().getApplicationContext();
            String installer = com.daldato.library.notify.j.e.b(context, context.getPackageName());
            com.ipl.iplclient.a.a_2.a("installer", installer == null ? "" : installer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendInstallInfo() {
        final Context context = MainApplication.getInstance().getApplicationContext();
        final JSONObject jsonObject = new JSONObject();
        final long time = DeviceInfo.getInstallTime(context);
        // The install time is read on the caller's thread; the JSON work runs on the executor.
        TaskExecutor.getInstance().execute(new InstallInfoTask(this, jsonObject, time, context));
    }

    public void fetchDeepLinkInfo() {
        try {
            // Attempts stop once the stored retry count reaches 3.
            if (Preferences.getDeepLinkRetry() < 3
                    && com.ipl.iplclient.utils.g.b(MainApplication.getInstance().getApplicationContext())) {
                if (!Preferences.shouldFetchDeepLink()) {
                    return;
                }

                if (IplConfig.isEnabled()) {
                    com.ipl.iplclient.a.a_2.a(new InstallCallback(this));
                } else {
                    // With the client disabled, an empty link and a retry count of 3 are stored,
                    // so later calls stop at the retry check above. Install info is then sent
                    // without deep-link data.
                    Preferences.setDeepLink("");
                    Preferences.setDeepLinkRetry(3);
                    sendInstallInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
