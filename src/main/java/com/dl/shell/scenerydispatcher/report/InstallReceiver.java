/*
 * Reports an install for a newly added package only when a scene click was recorded for it less
 * than 24 hours earlier and a click entry is stored. onReceive keeps only ACTION_PACKAGE_ADDED and
 * hands off to handlePackageAdded. That method reads the click time, entry, content type and
 * button type saved per package in SceneryPreferences and passes them to
 * SceneReportHelper.reportInstall.
 */
package com.dl.shell.scenerydispatcher.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dl.shell.scenerydispatcher.storage.SceneryPreferences;

import java.net.URI;

public class InstallReceiver extends BroadcastReceiver {
    public static void handlePackageAdded(Context context, Intent intent) {
        // Updates to an already installed package carry EXTRA_REPLACING true, so they are never
        // counted as installs.
        boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (isReplacing) {
            return;
        }

        // The data of a package broadcast is a "package:" URI, so the scheme-specific part is the
        // package name.
        URI uri = URI.create(intent.getDataString());
        String pkgname = uri.getSchemeSpecificPart();
        if(TextUtils.isEmpty(pkgname)){
            return;
        }

        long clickTime = SceneryPreferences.getClickTime(context,pkgname);
        // The window is 86,400,000 ms. A click at time T with an install at T+23h is reported; an
        // install at exactly T+24h is skipped because the test is >=. A click time of zero or
        // below is always skipped.
        long reportWindow = 24*60*60*1000;
        if (!(clickTime > 0)||(System.currentTimeMillis() - clickTime >= reportWindow)) {
            return;
        }

        String entry = SceneryPreferences.getClickEntry(context,pkgname);
        if(TextUtils.isEmpty(entry)) {
            return;
        }

        int contenttype = SceneryPreferences.getClickContentType(context,pkgname);
        int btntype = SceneryPreferences.getClickBtnType(context,pkgname);
        SceneReportHelper.reportInstall(context,pkgname,entry,contenttype,btntype);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (!TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
            return;
        }

        handlePackageAdded(context,intent);
    }
}
