/*
 * Receives a result object from the reporting client and stores its deep link (empty when null),
 * retry count and time. It then sends install info and records the app version code that completed
 * the fetch.
 */
package com.fennolor.ui.analytics.reporting;

import com.fennolor.vpn.util.DeviceInfo;
import com.fennolor.vpn.util.Preferences;
import com.ipl.iplclient.a.p;

class InstallCallback implements p<com.ipl.iplclient.b.b_2> {
    final IplReporter reporter;

    InstallCallback(IplReporter ipl) {
        this.reporter = ipl;
    }

    @Override
    public void a(com.ipl.iplclient.b.b_2 callbackInfo) {
        if (callbackInfo != null) {
            Preferences.setDeepLink(callbackInfo.e() == null ? "" : callbackInfo.e());
            Preferences.setDeepLinkRetry(callbackInfo.f());
            Preferences.setDeepLinkTime(callbackInfo.g());
            this.reporter.sendInstallInfo();
            Preferences.setDeepLinkFetchVersion(DeviceInfo.getVersionCode());
        }
    }
}
