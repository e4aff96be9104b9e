/*
 * Reacts to an uninstall event passed in the extras. If the event qualifies, it shows a dialog
 * that recommends a package, which defaults to a string resource. The removed package name must be
 * non-empty, must differ from the recommended package and must not be on the whitelist. Only then
 * do the base gates run.
 */
package com.dl.shell.scenerydispatcher.scenes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dl.shell.scenerydispatcher.SceneryContext;
import com.dl.shell.scenerydispatcher.StringResources;
import com.dl.shell.scenerydispatcher.storage.WhitelistChecker;
import com.dl.shell.scenerydispatcher.ui.ShellDialogActivity;

/**
 * 卸载行为场景
 */
public class UninstallScene extends AbstractScene
{
    @Override
    public boolean canShow(Bundle extraData) {
        // The name comes from the extras given to canShow. A missing key gives null, which the
        // next check refuses.
        String pkgName = extraData.getString("shell_dl_scenery_uninstall_pkgname");

        if (TextUtils.isEmpty(pkgName)) {
            if (AbstractScene.DEBUG) {
                logScene("uninstall pkgName is empty");
            }
            return false;
        }

        String recommendPkgName = getRecommendPackage();
        // The event is skipped when the package removed is the one being recommended.
        if (TextUtils.equals(recommendPkgName, pkgName)) {
            if (AbstractScene.DEBUG) {
                logScene("uninstall pkgName = recommendPkgName = " + recommendPkgName);
            }
            return false;
        }
        // 白名单判断
        if (WhitelistChecker.isInWhitelist(SceneryContext.getContext(), pkgName)) {
            if (DEBUG) {
                logScene(pkgName + " is in whitelist");
            }
            return false;
        }

        // The base gates run only for events that passed the three checks above.
        return super.canShow(extraData);
    }

    @Override
    public String getRecommendPackage() {
        return TextUtils.isEmpty(recommendPkgName)?
                SceneryContext
                        .getContext().getString(StringResources.shell_dlsdk_pkgname_cleaner)
                : recommendPkgName;
    }

    @Override
    public String getSceneName() {
        return "scenery_uninstall";
    }

    @Override
    protected boolean showDialog(Bundle extraData) {
        Context context = SceneryContext.getContext();
        Intent intent = new Intent(SceneryContext.getContext(), ShellDialogActivity.class);
        // NEW_TASK lets the activity start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("scenery_extra_name", getSceneName());
        intent.putExtra("scenery_extra_recommend_package", getRecommendPackage());
        intent.setPackage(context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            if (DEBUG) {
                logScene(e.getMessage());
            }
        }
        return true;
    }


}
