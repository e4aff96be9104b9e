/*
 * Shows a flashlight dialog that recommends the configured package. The base gates run first, then
 * a chain of extra checks. This scene has no resource fallback, so an empty recommendPkgName ends
 * the check. The package must also have ad data in AdDataManager. The last gate depends on the
 * platform version: on Android 5.1 and later androidSwitchOn must be true, and below that the home
 * screen must be on top.
 */
package com.dl.shell.scenerydispatcher.scenes;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dl.shell.common.utils.Logger;
import com.dl.shell.scenerydispatcher.SceneryContext;
import com.dl.shell.scenerydispatcher.ad.AdDataManager;
import com.dl.shell.scenerydispatcher.storage.PackageUtils;
import com.dl.shell.scenerydispatcher.ui.ShellDialogActivity;

/**
 * 手电筒场景
 */
public class FlashlightScene extends AbstractScene
{
    /**
     * Android 5.1及以上系统的开关
     */
    public boolean androidSwitchOn = false;

    @Override
    public boolean canShow(Bundle extraData) {
        // Because the base gates come first here, a scene blocked by count, interval or an
        // installed package never reaches the ad-data lookup.
        if (!super.canShow(extraData)) {
            return false;
        }
        String pkgName = getRecommendPackage();
        if (TextUtils.isEmpty(pkgName)) {
            if (DEBUG) {
                Logger.info("ShellScene", getSceneName() + ": recommend package is empty");
            }
            return false;
        }
        if (AdDataManager.getInstance().getAdData(pkgName) == null) {
            if (DEBUG) {
                Logger.info("ShellScene",
                        getSceneName()
                                + ": recommend package "
                                + pkgName
                                + " has no adData");
            }
            return false;
        }

        // LOLLIPOP_MR1 is API level 22, which is Android 5.1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!androidSwitchOn) {
                if (DEBUG) {
                    Logger.info("ShellScene", getSceneName() + ": switch for android5.1 off");
                }
                return false;
            }
        } else {
            if (!PackageUtils.isHomeOnTop(SceneryContext.getContext())) {
                if (DEBUG) {
                    Logger.info("ShellScene",
                            getSceneName()
                                    + ": home is not at the top of screen");
                }
                return false;
            }
        }

        return true;
    }

    @Override
    public String getRecommendPackage() {
        // This returns the field directly. It may be null or empty, and canShow refuses that case.
        return recommendPkgName;
    }

    @Override
    public String getSceneName() {
        return "scenery_flashlight";
    }

    @Override
    protected boolean showDialog(Bundle extraData) {
        Context context = SceneryContext.getContext();
        Intent intent = new Intent(SceneryContext.getContext(), ShellDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("scenery_extra_name", getSceneName());
        intent.putExtra("scenery_extra_recommend_package", getRecommendPackage());
        // Limits the intent to this app's own package.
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
