/*
 * Shows a dialog when memory usage reaches a percentage threshold. canShow reads the current usage
 * into a field before the base gates. showDialog then passes that stored value to the dialog
 * activity, so canShow must run before show() for the value to be current.
 */
package com.dl.shell.scenerydispatcher.scenes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dl.shell.scenerydispatcher.SceneryContext;
import com.dl.shell.scenerydispatcher.StringResources;
import com.dl.shell.scenerydispatcher.storage.MemoryUtils;
import com.dl.shell.scenerydispatcher.ui.ShellDialogActivity;

/**
 * 内存占用
 */
public class MemoryUsageScene extends AbstractScene
{
    /**
     * This holds the last value read in canShow and stays 0 until canShow first runs.
     */
    private int memoryPercent;

    /**
     * 内存占用阈值（百分比）
     */
    public int memoryPercentThreshold = 85;

    @Override
    public boolean canShow(Bundle extraData) {
        memoryPercent = MemoryUtils.getMemoryUsagePercent();
        if (AbstractScene.DEBUG) {
            logScene("配置内存占用 "
                    + memoryPercentThreshold
                    + ", 实际内存占用 "
                    + memoryPercent
                    + ", 能否展示 "
                    + (memoryPercent >= memoryPercentThreshold));
        }

        // With the default threshold of 85, a reading of 84 is refused and 85 goes on to the base
        // gates.
        if (memoryPercent < memoryPercentThreshold) {
            return false;
        }
        return super.canShow(extraData);
    }

    @Override
    public String getRecommendPackage() {
        return TextUtils.isEmpty(recommendPkgName) ?
                SceneryContext.getContext().getString(StringResources.shell_dlsdk_pkgname_booster)
                : recommendPkgName;
    }

    @Override
    public String getSceneName() {
        return "scenery_memoryusage";
    }

    @Override
    protected boolean showDialog(Bundle extraData) {
        Context context = SceneryContext.getContext();
        Intent intent = new Intent(SceneryContext.getContext(), ShellDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("scenery_extra_name", getSceneName());
        intent.putExtra("scenery_extra_recommend_package", getRecommendPackage());
        // This is the value from the most recent canShow, not a fresh reading.
        intent.putExtra("scenery_extra_memorypercent", memoryPercent);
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
