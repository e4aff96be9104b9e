/*
 * Turns package add and remove broadcasts into scene dispatches delayed by 3000 ms. An add sends
 * "scenery_install" and a removal sends "scenery_uninstall", each with the package name under its
 * own bundle key. Broadcasts for replacement updates are dropped in both cases. TriggerManager
 * registers this receiver with the "package" data scheme.
 */
package com.dl.shell.scenerydispatcher.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.scenerydispatcher.SceneryManager;

import java.net.URI;

public class PackageChangeReceiver extends BroadcastReceiver {
    public final static boolean DEBUG = Logger.isDebugEnabled();

    public static void handlePackageRemoved(Context context, Intent intent) {
        // A removal that is part of an update is marked as replacing and is ignored, just like the
        // matching add.
        boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (isReplacing) {
            return;
        }

        // This reads the name from the Uri in getData, while handlePackageAdded parses the data
        // string with java.net.URI; both give the package name.
        String pkg = intent.getData().getSchemeSpecificPart();
        if (TextUtils.isEmpty(pkg)){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shell_dl_scenery_uninstall_pkgname",pkg);
        //延3秒分发
        SceneryManager.getInstance().dispatchDelayed("scenery_uninstall",bundle,3000);
    }

    public static void handlePackageAdded(Context context, Intent intent) {
        boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (isReplacing) {
            return;
        }

        URI uri = URI.create(intent.getDataString());
        String pkg = uri.getSchemeSpecificPart();

        if (TextUtils.isEmpty(pkg)){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shell_dl_scenery_install_pkgname",pkg);
        //延3秒分发
        SceneryManager.getInstance().dispatchDelayed("scenery_install",bundle,3000);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or any action other than the two package actions, does nothing.
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if (DEBUG) {
            Logger.debug("ShellScene", "package change receiver action = " + action);
        }
        if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
            handlePackageAdded(context, intent);
        } else if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REMOVED)) {
            handlePackageRemoved(context, intent);
        }
    }
}
